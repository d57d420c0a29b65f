/*
 * Reacts to any event, ignoring its parameters, by posting ChatManager.onConnectError for the
 * owner onto the owner's main handler.
 */
package unnamed;

public class PostingCallback implements EventBus.Listener
{
    
    public final ChatManager owner;
    
    public PostingCallback(ChatManager chat)
    {
        owner = chat;
    }
    
    @Override
    public void onEvent(Object... params)
    {
        owner.mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ChatManager.onConnectError(owner);
            }
        });
    }
}
