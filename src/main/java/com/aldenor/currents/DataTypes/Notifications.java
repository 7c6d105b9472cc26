/*
 * Builds a notification from a server JSON object and maps its numeric type and read flag to an
 * icon drawable. Parsing stops at the first missing required key and logs the error, leaving that
 * field and the later ones null or false. The target object id comes from postId, or from streamId
 * when postId is missing.
 */
package com.aldenor.currents.DataTypes;

import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifications implements Serializable {

    public String id;
    public String text;
    public String objectId;
    public notificationType mType;
    public boolean isRead;

    public Notifications(JSONObject notificationsData) {
        try {
            this.id = notificationsData.getString("id");
            this.isRead = notificationsData.getBoolean("isRead");
            // Codes outside 0 to 5 produce a null type, which getIcon turns into -1.
            this.mType = notificationType.fromCode(notificationsData.getInt("notificationType"));
            this.text = notificationsData.getString("message");

            // If streamId is also missing, the inner catch throws into the outer catch, so
            // objectId stays null.
            try {
                this.objectId = notificationsData.getString("postId");
            } catch (JSONException e) {
                this.objectId = notificationsData.getString("streamId");
            }
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Returns a drawable resource id, or -1 when no case matches or the type is unknown (null).
     */
    public int getIcon() {
        if (mType == null) {
            return -1;
        }

        // Read notifications use one icon for both upvote kinds, while unread ones show different
        // icons for post and comment upvotes.
        if (this.isRead == true) {
            switch (mType) {
                case UpvoteCount:
                case UpvoteCountComment:
                    return R.drawable.upvotecountread;
                case PostTopOfStream:
                    return R.drawable.posttopofstreamread;
                case PostComment:
                    return R.drawable.postcommentread;
                case CommentResponse:
                    return R.drawable.commentresponseread;
                case UnlockStream:
                    return R.drawable.unlockstreamread;

            }
        } else {
            switch (mType) {
                case UpvoteCount:
                    return R.drawable.upvotecount;
                case PostTopOfStream:
                    return R.drawable.posttopofstream;
                case PostComment:
                    return R.drawable.postcomment;
                case UpvoteCountComment:
                    return R.drawable.upvotecountcomment;
                case CommentResponse:
                    return R.drawable.commentresponse;
                case UnlockStream:
                    return R.drawable.unlockstream;
            }
        }

        return -1;
    }

    public enum notificationType {
        UpvoteCount,
        PostTopOfStream,
        PostComment,
        UpvoteCountComment,
        CommentResponse,
        UnlockStream;

        /**
         * Each code equals the constant's position in declaration order. Any other code, including
         * a negative one, returns null instead of throwing.
         */
        public static notificationType fromCode(int code) {
            notificationType type = null;
            switch (code) {
                case 0:
                    type = UpvoteCount;
                    break;
                case 1:
                    type = PostTopOfStream;
                    break;
                case 2:
                    type = PostComment;
                    break;
                case 3:
                    type = UpvoteCountComment;
                    break;
                case 4:
                    type = CommentResponse;
                    break;
                case 5:
                    type = UnlockStream;
                    break;
            }

            return type;
        }
    }
}
