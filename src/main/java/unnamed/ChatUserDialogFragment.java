/*
 * Shows a per-message action dialog for a chat user: the author's name plus like, dislike, block
 * and report buttons. Each button snapshots chatMessage, opens an AlertDialog titled by formatting
 * a localized pattern with the username, and closes this fragment at once. Confirming emits a
 * socket.io event named like, dislike, block or report through the shared ChatManager socket. The
 * payload carries the user id, username and ChatManager.lastRoomId, and block and report add the
 * message id and text. chatMessage must be set before the view is created for the name to show and
 * for events to be sent.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quasato.RADYO.R;

import java.text.MessageFormat;

import org.json.JSONObject;

public class ChatUserDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Set by the caller; if it is still null at view creation, the name label is never set and
     * every confirm action is skipped by its guard.
     */
    public ChatMessage chatMessage=null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view itself.
        ViewGroup m_view = (ViewGroup)inflater.inflate(R.layout.chat_message_function_dialog, container, false);

        TextView likeUsername = (TextView) m_view.findViewById(R.id.textViewUser);

        if( chatMessage!=null )
        likeUsername.setText(chatMessage.username);


        ImageButton like = (ImageButton) m_view.findViewById(R.id.like_button);
        like.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Captured into a final local at click time, so the nested confirm listener uses
                // the message current then, even after this fragment is dismissed.
                final ChatMessage b = chatMessage;

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                // A null message formats an empty string into the title pattern instead of
                // throwing.
                builder.setTitle(java.text.MessageFormat.format(AppInfo.getString("ChatFuncLikeTitle"), b != null ? b.username : ""))
                    .setMessage(AppInfo.getString("ChatFuncLikeMessage"))
                    .setCancelable(true)
                    .setNegativeButton(AppInfo.getString("ChatFuncLikeActionYes"),
                    new DialogInterface.OnClickListener() {
                        // Bound to the negative button although it carries the Yes label, so this
                        // is the confirming action; the No label sits on the positive button.
                        public void onClick(DialogInterface dialog, int id) {
                            ChatManager chatManager = ChatManager.getInstance();
                            ChatMessage message = b;
                            io.socket.client.Socket socket = chatManager.socket;
                            // Emits only with a non-null, connected socket and a message whose
                            // userId is set; otherwise the tap does nothing and gives no feedback.
                            if (socket != null && socket.connected() && message != null && message.userId != null) {
                                JSONObject object = new JSONObject();
                                // JSONObject.put with a null value removes the key, so a null
                                // username or lastRoomId is left out of the payload; a
                                // JSONException skips the emit and is only printed.
                                try {
                                    object.put("user_id", message.userId);
                                    object.put("username", message.username);
                                    object.put("active_room", chatManager.lastRoomId);
                                    chatManager.socket.emit("like", object);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .setPositiveButton(AppInfo.getString("ChatFuncActionNo"),
                    new DialogInterface.OnClickListener() {
                        // The alert closes on its own when any button is clicked; this handler
                        // only calls dismiss() on the fragment.
                        public void onClick(DialogInterface dialog,int id) {
                            dismiss();
                        }
                    });

                AlertDialog alert11 = builder.create();
                alert11.show();

                // Runs right after show(), so the action dialog closes while the confirmation
                // alert stays on screen.
                dismiss();
            }
        });

        // Same flow as like, emitting a dislike event with the same three fields.
        ImageButton dislike = (ImageButton) m_view.findViewById(R.id.dislike_button);
        dislike.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ChatMessage b = chatMessage;

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(java.text.MessageFormat.format(AppInfo.getString("ChatFuncDislikeTitle"), b != null ? b.username : ""))
                        .setMessage(AppInfo.getString("ChatFuncDislikeMessage"))
                        .setCancelable(true)
                        .setNegativeButton(AppInfo.getString("ChatFuncDislikeActionYes"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        ChatManager chatManager = ChatManager.getInstance();
                                        ChatMessage message = b;
                                        io.socket.client.Socket socket = chatManager.socket;
                                        if (socket != null && socket.connected() && message != null && message.userId != null) {
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("user_id", message.userId);
                                                object.put("username", message.username);
                                                object.put("active_room", chatManager.lastRoomId);
                                                chatManager.socket.emit("dislike", object);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                })
                        .setPositiveButton(AppInfo.getString("ChatFuncActionNo"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dismiss();
                                    }
                                });

                AlertDialog alert11 = builder.create();
                alert11.show();
                dismiss();
            }
        });



        // Same flow again, but the block payload also carries the message's id and text.
        ImageButton block = (ImageButton) m_view.findViewById(R.id.block_button);
        block.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ChatMessage b = chatMessage;

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(java.text.MessageFormat.format(AppInfo.getString("ChatFuncBlockTitle"), b != null ? b.username : ""))
                        .setMessage(AppInfo.getString("ChatFuncBlockMessage"))
                        .setCancelable(true)
                        .setNegativeButton(AppInfo.getString("ChatFuncBlockActionYes"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        ChatManager chatManager = ChatManager.getInstance();
                                        ChatMessage message = b;
                                        io.socket.client.Socket socket = chatManager.socket;
                                        if (socket != null && socket.connected() && message != null && message.userId != null) {
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("user_id", message.userId);
                                                object.put("username", message.username);
                                                // message.id and message.text go under message_id
                                                // and content; a null value leaves that key out, as
                                                // with the other fields.
                                                object.put("message_id", message.id);
                                                object.put("content", message.text);
                                                object.put("active_room", chatManager.lastRoomId);
                                                chatManager.socket.emit("block", object);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                })
                        .setPositiveButton(AppInfo.getString("ChatFuncActionNo"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dismiss();
                                    }
                                });

                AlertDialog alert11 = builder.create();
                alert11.show();
                dismiss();
            }
        });



        // Report mirrors block exactly apart from the event name.
        ImageButton report = (ImageButton) m_view.findViewById(R.id.report_button);
        report.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                final ChatMessage b = chatMessage;

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(java.text.MessageFormat.format(AppInfo.getString("ChatFuncReportTitle"), b != null ? b.username : ""))
                        .setMessage(AppInfo.getString("ChatFuncReportMessage"))
                        .setCancelable(true)
                        .setNegativeButton(AppInfo.getString("ChatFuncReportActionYes"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        ChatManager chatManager = ChatManager.getInstance();
                                        ChatMessage message = b;
                                        io.socket.client.Socket socket = chatManager.socket;
                                        if (socket != null && socket.connected() && message != null && message.userId != null) {
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("user_id", message.userId);
                                                object.put("username", message.username);
                                                object.put("message_id", message.id);
                                                object.put("content", message.text);
                                                object.put("active_room", chatManager.lastRoomId);
                                                chatManager.socket.emit("report", object);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                })
                        .setPositiveButton(AppInfo.getString("ChatFuncActionNo"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dismiss();
                                    }
                                });

                AlertDialog alert11 = builder.create();
                alert11.show();

                dismiss();

            }
        });

        // Returns the inflated root; the four click listeners read chatMessage from this fragment
        // only when tapped.
        return m_view;
    }
}
