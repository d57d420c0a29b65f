/*
 * Layout that shows one tweet. It inflates its content into itself and fills the author name,
 * relative date, avatar and text from a Tweet. Hashtags and mentions in the text become clickable
 * spans that open a search or profile page. Clicks go to the inner tweet child, while long clicks
 * pass through this view to a LongClickHandler. On detach, spans and text are stripped before the
 * view is recycled through DeviceUtils.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasato.RADYO.AsyncImageView;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RoundedAsyncImageView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TweetView extends RelativeLayout implements View.OnLongClickListener
{
	public static final String TAG = DeviceUtils.getClassTag(TweetView.class);

	public TextView textView;
	public View tweetView;
	public RoundedAsyncImageView avatarView;
	public ViewGroup rootView;
	public TextView dateView;
	public TextView userNameView;
	public Tweet tweet;
	public WeakReference<Context> contextRef;

	public OnClickListener clickListener;

	/**
	 * Group 0 includes the character before the #, which is whitespace or punctuation other than
	 * /, or nothing at the start of the text. The tag itself is letters, digits, hyphens and
	 * underscores.
	 */
	public static final Pattern HASHTAG_PATTERN = Pattern.compile("(?:^|\\s|[\\p{Punct}&&[^/]])(#[\\p{L}0-9-_]+)");
	public static final Pattern MENTION_PATTERN = Pattern.compile("@([A-Za-z0-9_-]+)");

	public LongClickHandler longClickListener;


	/**
	 * Shared by every instance and loaded once, on the first non-null setTweet.
	 */
	public static Drawable emptyLogo = null;

	public TweetView(Context context)
	{
		super(context);

		init(context);
	}

	public final void clearSpans()
	{
		// Text that is not Spannable is left as it is.
		if (textView.getText() instanceof Spannable)
		{
			Spannable spans = (Spannable)textView.getText();
			Object[] spansToRemove = spans.getSpans
			(
					0,
					spans.length(),
					Object.class
			);

			for (int i = spansToRemove.length - 1; i >= 0; i--)
			{
				spans.removeSpan(spansToRemove[i]);
			}
		}
	}

	public final void init(Context context)
    {
		contextRef = new WeakReference<Context>(context);

		rootView = (ViewGroup) LayoutInflater.from(context).inflate
		(
		        R.layout.rdy_tweetcontent_button,
                this,
                true
        );

		textView = (TextView) rootView.findViewById(R.id.textViewEarnedNoteQuantity);
		userNameView = (TextView) rootView.findViewById(R.id.twuser);
		dateView = (TextView) rootView.findViewById(R.id.twdate);
		avatarView = (RoundedAsyncImageView) rootView.findViewById(R.id.imageView);
        avatarView.setType(AsyncImageView.ImageType.NORMAL);

		tweetView = rootView.findViewById(R.id.tw1);

		// clickListener is still null during construction, and the next line replaces this
		// listener anyway.
		tweetView.setOnClickListener(clickListener);

        // This goes through the overridden setOnClickListener, so TweetClickListener is stored in
        // clickListener and set on the inner tweet child, not on this layout.
        setOnClickListener(new TweetClickListener(this));

        setClickable(true);

		tweetView.setOnTouchListener(new TweetTouchListener(this));
	}

	public Tweet getTweet()
	{
	    return this.tweet;
    }

	@Override
	public void onDetachedFromWindow()
	{
	    // The ClickableSpans hold this view, so spans, movement method and text are dropped before
	    // the view is recycled.
	    clearSpans();

	    textView.setMovementMethod(null);

		textView.setText("");

		DeviceUtils.recycleView(this);

	    super.onDetachedFromWindow();
	}

    @Override
    public boolean onLongClick(View view)
    {
        if (longClickListener != null)
        {
            longClickListener.onItemClick(view, this);
        }

        // Always consumes the long click, even when no handler is set.
        return true;
    }

    public void setDescription(String description)
	{
		if (description != null)
		{
			clearSpans();

			textView.setText(description);
			// Setting a movement method makes the TextView keep its text as Spannable, which the
			// cast on the next line relies on. It also makes the spans respond to taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());

			Spannable spans = (Spannable) textView.getText();
			Matcher m = HASHTAG_PATTERN.matcher(description);
			while (m.find())
			{
				// hashtag is group 0, so any leading space or punctuation is URL-encoded into the
				// query along with the tag.
				final String hashtag = m.group(0);
				// The span starts one past the match to skip the leading character. In "hi #radio"
				// the match " #radio" starts at 2, so the span covers 3 to 9, which is "#radio".
				// When the tag opens the text, ^ matches nothing, so the span starts after the #.
				spans.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View v)
					{
						try
						{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// NEW_TASK is required to start an activity from a context that is not
							// an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("http://twitter.com/search?q=" + DeviceUtils.urlEncode(hashtag)));
							getContext().startActivity(intent);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void updateDrawState(TextPaint ds)
					{
						// Drawn in the link color without an underline.
						ds.setColor(ds.linkColor);
						ds.setUnderlineText(false);
					}
				}, m.start(0) + 1, m.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			m = MENTION_PATTERN.matcher(description);
			while (m.find())
			{
				// mention includes the @, which becomes part of the profile URL path.
				final String mention = m.group(0);
				spans.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View v)
					{
						try
						{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("http://twitter.com/" + mention));
							getContext().startActivity(intent);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void updateDrawState(TextPaint ds)
					{
						ds.setColor(ds.linkColor);
						ds.setUnderlineText(false);
					}
				}, m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {

		this.clickListener = listener;

		if (tweetView != null)
		{
			tweetView.setOnClickListener(listener);
		}
	}

	public void setOnLongClickListener(LongClickHandler listener) {

		this.longClickListener = listener;

		if (tweetView != null)
		{
			// This view becomes the View-level long click listener and forwards each long click to
			// the stored handler in onLongClick.
			tweetView.setOnLongClickListener(this);
		}
	}

	public void setTweet(Tweet tw)
	{
		tweet = tw;
		if (tweet == null)
		{
			// A null tweet clears the text and avatar URL but leaves the name and date views as
			// they were.
			setDescription("");
			avatarView.setImageUrl(null);
		}
		else
		{
			if (emptyLogo == null)
			{
				emptyLogo = getResources().getDrawable(R.drawable.emptylogo);
			}

			// The placeholder is shown and imageUrl is reset before the profile URL is set.
			avatarView.setImageDrawable(emptyLogo);
			avatarView.imageUrl = null;
			setDescription(tweet.text);
			avatarView.setImageUrl(tweet.profileImageUrl);
			if (tweet.createdAt != null)
			{
				CharSequence relativeDate;

				try
				{
					// Produces text relative to now, such as "5 minutes ago"; any exception leaves
					// the date blank.
					relativeDate = DateUtils.getRelativeTimeSpanString(tweet.createdAt.getTime());
					dateView.setText(relativeDate);

				}
				catch (Exception e)
				{
					dateView.setText("");
				}
			}
			else
            {
                dateView.setText("");
            }

            userNameView.setText(tweet.screenName);
		}
	}
}
