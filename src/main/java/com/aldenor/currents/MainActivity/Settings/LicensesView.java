/*
 * Row view for one license. This LinearLayout inflates its title and text views into itself when
 * constructed and fills them from a title/text pair.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldenor.currents.R;

public class LicensesView extends LinearLayout {
  private TextView licenseTitle,licenseText;

  public static LicensesView inflateRow(ViewGroup parent){
    // The licenses_view layout's root must be a LicensesView for this cast to succeed.
    return (LicensesView) LayoutInflater.from(parent.getContext()).inflate(R.layout.licenses_view, parent, false);
  }

  public LicensesView(Context context) {
    this(context,null);
  }

  public LicensesView(Context context,AttributeSet attrs){
      this(context,attrs,0);
  }

  public LicensesView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attaches the cell layout's children to this view, so bindViews can find both text views.
    LayoutInflater.from(context).inflate(R.layout.licenses_cell,this,true);
    bindViews();
  }

  private void bindViews(){
    licenseText = (TextView) findViewById(R.id.license_text);
    licenseTitle= (TextView) findViewById(R.id.license_title);
  }
  
  public void setLicense(Pair<String,String> license){
    licenseTitle.setText(license.first);
    licenseText.setText(license.second);
  }
}
