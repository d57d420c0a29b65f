/*
 * Binds a list of chat messages to a RecyclerView using three row kinds: own messages, other
 * users' messages and system messages. getItemViewType picks the kind from the message's user id
 * and ChatManager's state. onCreateViewHolder inflates the matching layout and holder, and each
 * holder applies its default colors from ChatMessage when it is created. onBindViewHolder fills
 * the text, time and name, then replaces colors with any the message supplies, and every bind
 * starts a slide-up animation. The list is kept by reference, so changes to it appear only after
 * the adapter is notified.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quasato.RADYO.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter {
    public List<ChatMessage> messages;

    /**
     * The context is not stored.
     */
    public MessageAdapter(Context context, List<ChatMessage> messages) {
        this.messages = messages;
    }

    /**
     * The argument is in seconds and is multiplied by 1000 to get milliseconds. "hh" is a 12-hour
     * clock with no AM/PM marker, so 13:05 local time shows as 01:05.
     */
    public static String formatTime(long seconds) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(seconds*1000);
        return DateFormat.format("hh:mm", calendar).toString();
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage current = this.messages.get(position);
        String ownUserId = ChatManager.getInstance().userId;
        // A null, empty or "0" user id makes a system row (3). A real id makes an other-user row
        // (2) for guests or for ids that differ from the own id; only a non-guest whose id matches
        // gets a mine row (1). For example, own id "42" and message id "42" gives 1, but a guest
        // gets 2 for the same message.
        if (current.userId != null && !current.userId.isEmpty() && !current.userId.equals("0")) {
            if (ChatManager.getInstance().isGuest || !current.userId.equals(ownUserId))
                return 2;
            return 1;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (DebugFlags.enabled) {
            int type = holder.getItemViewType();
        }

        ChatMessage _chatMessage = this.messages.get(position);
        // The holder's own type chooses the branch; the default branch binds nothing, and only the
        // animation below runs.
        switch(holder.getItemViewType()) {
            default:
            break;
            case 3: {
                SystemViewHolder _sholder = (SystemViewHolder)holder;
                 // HTML text gets LinkMovementMethod so its links can be tapped. Plain text sets
                 // the movement method back to null, because a recycled view may still carry the
                 // one from an earlier HTML bind.
                 if (_chatMessage.isHtml) {
                     _sholder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
                     _sholder.bodyText.setText(Html.fromHtml(_chatMessage.text));
                } else {
                    _sholder.bodyText.setMovementMethod(null);
                    _sholder.bodyText.setText(_chatMessage.text);
                 }

                // Each color string goes through Color.parseColor. A value it cannot parse throws,
                // the catch skips it, and the color the view already had remains.
                if (_chatMessage.linkColor != null) {
                    try {
                        int linkColor = Color.parseColor(_chatMessage.linkColor);
                        _sholder.bodyText.setLinkTextColor(linkColor);
                    } catch (Exception ex) {
                    }
                }

                if(_chatMessage.backgroundColor != null) {
                    try {
                        int bgColor = Color.parseColor(_chatMessage.backgroundColor);
                        // SRC_ATOP tints the bubble's background drawable with the parsed color.
                        _sholder.bodyText.getBackground().setColorFilter(bgColor, PorterDuff  .Mode.SRC_ATOP);
                    } catch (Exception ex) {
                    }
                }

                if(_chatMessage.textColor != null) {
                    try {
                        int textColor = Color.parseColor(_chatMessage.textColor);
                        _sholder.bodyText.setTextColor(textColor);
                    } catch (Exception ex) {
                    }
                }

            }
            break;
            case 2: {
                OtherViewHolder oholder = (OtherViewHolder)holder;

                // tapping a message opens the message actions dialog
                if(!ChatManager.getInstance().isGuest) {
                    oholder.itemView.setOnClickListener(v -> OtherViewHolder.showMessageMenu(_chatMessage, v));
                }

                if(_chatMessage.isHtml) {
                    oholder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
                    oholder.bodyText.setText(Html.fromHtml(_chatMessage.text));
                } else {
                    oholder.bodyText.setMovementMethod(null);
                    oholder.bodyText.setText(_chatMessage.text);
                }
                // The timestamp is read as seconds; formatTime shows it as hh:mm.
                oholder.dateText.setText(formatTime(_chatMessage.timestamp));
                oholder.nameText.setText(_chatMessage.username);

                if(_chatMessage.linkColor != null) {
                    try {
                        int linkColor = Color.parseColor(_chatMessage.linkColor);
                        oholder.bodyText.setLinkTextColor(linkColor);
                    } catch (Exception ex) {
                    }
                }

                if(_chatMessage.backgroundColor != null) {
                    try {
                        int bgColor = Color.parseColor(_chatMessage.backgroundColor);
                        oholder.bodyText.getBackground().setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
                    } catch (Exception ex) {
                    }
                }

                if(_chatMessage.textColor != null) {
                    try {
                        int textColor = Color.parseColor(_chatMessage.textColor);
                        oholder.bodyText.setTextColor(textColor);
                    } catch (Exception ex) {
                    }
                }
            }
            break;
            case 1: {
                MineViewHolder mholder = (MineViewHolder)holder;
                mholder.dateText.setText(formatTime(_chatMessage.timestamp));
                mholder.nameText.setText(_chatMessage.username);
                if(_chatMessage.isHtml) {
                    mholder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
                    mholder.bodyText.setText(Html.fromHtml(_chatMessage.text));
                } else {
                    mholder.bodyText.setMovementMethod(null);
                    mholder.bodyText.setText(_chatMessage.text);
                }

                // Own messages apply color overrides only when hasCustomStyle is set; the other
                // two kinds apply every color that is present.
                if(_chatMessage.hasCustomStyle) {
                    // apply the message's own colors

                    if(_chatMessage.linkColor != null) {
                        try {
                            int linkColor = Color.parseColor(_chatMessage.linkColor);
                            mholder.bodyText.setLinkTextColor(linkColor);
                        } catch (Exception ex) {
                        }
                    }

                    if(_chatMessage.backgroundColor != null) {
                        try {
                            int bgColor = Color.parseColor(_chatMessage.backgroundColor);
                            mholder.bodyText.getBackground().setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
                        } catch (Exception ex) {
                        }
                    }

                    if(_chatMessage.textColor != null) {
                        try {
                            int textColor = Color.parseColor(_chatMessage.textColor);
                            mholder.bodyText.setTextColor(textColor);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
            break;
        }

        // animation
        AnimatorSet set = new AnimatorSet();
        // The row slides from 200 pixels below up to its resting position over 700 ms, on every
        // bind, including rebinds while scrolling.
        ObjectAnimator oa = ObjectAnimator.ofFloat(holder.itemView, "translationY", new float[]{(float)200, (float)0});
        oa.setDuration(700);
        set.playTogether(new Animator[]{oa});
        set.start();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 2 and 3 map to the mine, other and system layouts; any other type returns null.
        if(viewType == 1) {
            View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_message_mine, parent, false);
            return new MineViewHolder(inflated);
        } else if(viewType == 2) {
            View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_message, parent, false);
            return new OtherViewHolder(inflated);
        } else if(viewType == 3) {
            View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_message_system, parent, false);
            return new SystemViewHolder(inflated);
        }

        return null;
    }

    /**
     * Looks up the date, name and body views, then applies the default colors for own messages to
     * the body bubble.
     */
    public class MineViewHolder extends RecyclerView.ViewHolder {
        public TextView bodyText;
        public TextView dateText;
        public TextView nameText;

        public MineViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.text_message_date);
            nameText = view.findViewById(R.id.text_message_name);
            bodyText = view.findViewById(R.id.text_message_body);

            bodyText.getBackground().setColorFilter(ChatMessage.mineBackgroundColor, PorterDuff.Mode.SRC_ATOP);
            bodyText.setTextColor(ChatMessage.mineTextColor);
            bodyText.setLinkTextColor(ChatMessage.mineLinkColor);
        }
    }

    /**
     * Holds the same three views as the mine row but applies the other-user default colors.
     */
    public class OtherViewHolder extends RecyclerView.ViewHolder {

        public TextView bodyText;
        public TextView dateText;
        public TextView nameText;

        public OtherViewHolder(View view) {
            super(view);;

            bodyText = view.findViewById(R.id.text_message_body);
            dateText = view.findViewById(R.id.text_message_date);
            nameText = view.findViewById(R.id.text_message_name);

            bodyText.getBackground().setColorFilter(ChatMessage.otherBackgroundColor, PorterDuff.Mode.SRC_ATOP);
            bodyText.setTextColor(ChatMessage.otherTextColor);
            bodyText.setLinkTextColor(ChatMessage.otherLinkColor);
        }

        /**
         * Opens a ChatUserDialogFragment for the message. The view's context is cast to
         * FragmentActivity, so the list must be hosted directly in one.
         */
        public static void showMessageMenu(ChatMessage message, View view) {
            ChatUserDialogFragment df = new ChatUserDialogFragment();
            df.chatMessage = message;
            df.show(((FragmentActivity)view.getContext()).getSupportFragmentManager(), "chatMessageFunctionDialog");
        }
    }

    /**
     * System rows have only a body view, styled with the system default colors.
     */
    public class SystemViewHolder extends RecyclerView.ViewHolder {
        public TextView bodyText;

        public SystemViewHolder(View view) {
            super(view);
            bodyText = view.findViewById(R.id.text_message_body);
            bodyText.getBackground().setColorFilter(ChatMessage.systemBackgroundColor, PorterDuff.Mode.SRC_ATOP);
            bodyText.setTextColor(ChatMessage.systemTextColor);
            bodyText.setLinkTextColor(ChatMessage.systemLinkColor);
        }
    }
}
