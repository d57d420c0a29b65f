package unnamed;

import java.util.Date;

/** One tweet of the tweets tab. */
public class Tweet {
    /**
     * TweetClickListener builds the status link from id and screenName.
     */
    public String id;
    public String text;
    public Date createdAt;
    public String screenName;
    public String profileImageUrl;
}
