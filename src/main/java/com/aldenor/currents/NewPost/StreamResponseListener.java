/*
 * Turns the stream list reply into the selection screen's data. The first element is probed for an
 * error object; if the probe succeeds, the message is logged and nothing changes. When the probe
 * throws, the reply is read as streams: each element becomes a Stream, subscribedStreams is
 * refilled and stored on the application, and a new StreamSectionList and StreamAdapter replace
 * those on the list.
 */
package com.aldenor.currents.NewPost;

import android.util.Log;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSectionList;

import org.json.JSONArray;
import org.json.JSONException;

class StreamResponseListener implements Response.Listener<JSONArray> {
    final StreamFetchRequest owner;
    StreamResponseListener( StreamFetchRequest owner ) {
        this.owner = owner;
    }
    @Override
    public void onResponse(JSONArray response) {
        parseStreams(response);
    }
    public void parseStreams(JSONArray response){
        try{
            // An empty array also throws here and so is handled as an empty stream list.
            int errorCode = response.getJSONObject(0).getJSONObject("error").getInt("code");
            Log.v("Error", response.getJSONObject(0).getJSONObject("error").getString("message"));
        }
        catch(JSONException e){
            try{
                Stream stream;
                // Cleared first so that a repeated reply does not add streams twice.
                owner.selectionActivity.subscribedStreams.clear();
                for(Integer i =0; i< response.length(); i++) {
                    stream = new Stream(response.getJSONObject(i));
                    owner.selectionActivity.subscribedStreams.addStream(stream);
                }
                owner.selectionActivity.app.setStreams(owner.selectionActivity.subscribedStreams);
                owner.selectionActivity.displayedStreams = new StreamSectionList(owner.selectionActivity.subscribedStreams);
                // The activity's Stream extra becomes the header row, and the original intent is
                // kept so shared content can still be forwarded.
                owner.selectionActivity.adapter = new StreamAdapter(owner.selectionActivity.displayedStreams,owner.selectionActivity.subscribedStreams,owner.selectionActivity,owner.selectionActivity.stream,owner.intent);
                owner.selectionActivity.streamList.setAdapter(owner.selectionActivity.adapter);

            }catch (JSONException e1)
            {
                // A bad element stops the loop: streams added so far stay in subscribedStreams,
                // but the application and the adapter are not updated.
                Log.v("Error 1", e1.getLocalizedMessage());
            }
        }
    }
}
