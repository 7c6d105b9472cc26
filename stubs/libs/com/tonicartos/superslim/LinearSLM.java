// Stand-in for SuperSLiM's LinearSLM: the id of the linear section layout (the only one here).
package com.tonicartos.superslim;

public class LinearSLM {
    public static final int ID = 1;
}
