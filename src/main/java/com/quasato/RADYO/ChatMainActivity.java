package com.quasato.RADYO;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import unnamed.ai0;
import unnamed.AppSettings;
import unnamed.b27;
import unnamed.Strings;
import unnamed.ci0;
import unnamed.OnDisconnectListener;
import unnamed.d17;
import unnamed.di0;
import unnamed.OnConnectListener;
import unnamed.OnChatMessageListener;
import unnamed.fi0;
import unnamed.AnalyticsHelper;
import unnamed.OnQuestionListener;
import unnamed.fz6;
import unnamed.OnCleanRoomsListener;
import unnamed.ChatMessage;
import unnamed.ButtonStyler;
import unnamed.m0;
import unnamed.m27;
import unnamed.ChatPagerAdapter;
import unnamed.EventBus;
import unnamed.EventBus.EventType;
import unnamed.EventBus.Listener;
import unnamed.p17;
import unnamed.SendCooldownTask;
import unnamed.PostingCallback;
import unnamed.r27;
import unnamed.OnConnectingListener;
import unnamed.ry6;
import unnamed.OnReconnectingListener;
import unnamed.OnReconnectAttemptListener;
import unnamed.ty6;
import unnamed.OnReconnectFailedListener;
import unnamed.OnColorConfigurationListener;
import unnamed.Network;
import unnamed.Clock;
import unnamed.Tls12SocketFactory;

/**
 * Chat ekranının ana gösterim sınıfı.
 */
public class ChatMainActivity extends AppCompatActivity implements Listener {

  public static final String TAG = ChatMainActivity.class.getSimpleName();
  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Banner callbacks are shared by every instance, so they touch no activity state and only report
   * to analytics.
   */
  public static final ai0 adListener = new ai0() {
    @Override public void a() {
    }

    // A load failure is reported only when the device is online, so offline failures are not
    // counted.
    @Override public void b(int errorCode) {
      //Reklam yüklenemedi; internet yoksa bildirme.
      if (!Network.isOnline()) {
        return;
      }

      AnalyticsHelper.getInstance().onBannerFailed();
    }

    @Override public void e() {
      AnalyticsHelper.getInstance().onBannerLoaded();
    }
  };

  public ChatPagerAdapter pagerAdapter;
  public ImageButton connectionIndicator;
  public RadyoEditText writingBox;
  public ViewPager viewPager;
  public ViewGroup mainRoot;
  public AppBarLayout appBar;
  public fi0 adView = null;
  public RelativeLayout adContainer = null;
  public ImageView placeholderImage = null;
  public long startTime = Clock.now();
  public boolean sendCooldown;

  /**
   * Static entry point so listener objects holding only the activity can trigger a reconnect.
   */
  public static void retryConnection(ChatMainActivity activity) {
    activity.connectToChat();
  }

  /**
   * Keyboard hiding can throw when nothing has focus; focus still moves from the writing box to
   * the root afterwards.
   */
  public static void hideKeyboard(ChatMainActivity activity) {
    try {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(
          Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    activity.writingBox.clearFocus();
    activity.mainRoot.requestFocus();
  }

  /**
   * Connects in a fixed order: ban check, then network check, then socket creation if needed, then
   * connect.
   */
  public final void connectToChat() {
    //Eğer banlanan bir kullanıcıysa banlanma bilgisini göster ve çık.
    long bannedUntil = AppSettings.getInstance().getPrefs().getLong("banned_until", -1);
    if (bannedUntil >= 0) {
      if (bannedUntil == 0) { //Kalıcı banlıysa bildir.
        EventBus.getInstance().post(EventType.CHAT_BANNED_FOREVER, null);
      } else { //Kalıcı değil süreli banlıysa.
        m0.a dlgb = new m0.a(this);
        dlgb.a.f = Strings.get("ChatConnectionProblem");
        dlgb.b(Strings.get("AboutContactForm"), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            Intent i = new Intent(ChatMainActivity.this, ActivityContactForm.class);
            startActivity(i);
          }
        });
        dlgb.c(Strings.get("ChatTryAgainLater"), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
          }
        });
        dlgb.a.h = MessageFormat.format(Strings.get("ChatBannedConnectAfterDate"), Network.formatDate(bannedUntil));
        dlgb.a().show();
      }
      return;
    }

    //Ağ yoksa çık.
    if (!Network.isNetworkAvailable()) {
      m0.a dlgb = new m0.a(this);
      dlgb.a.f = Strings.get("ChatConnectionProblem");
      dlgb.c(Strings.get("ChatTryAgainLater"), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
          dialog.dismiss();
        }
      });
      dlgb.a.h = Strings.get("ChatConnectionProblemDesc");
      dlgb.a().show();
      return;
    }

    //Bağlı değilse chate bağlan; soket yoksa önce oluştur.
    AppSettings settings = AppSettings.getInstance();
    // State 2 means connected; any other state, or a missing socket, leads to a connect attempt.
    if (settings.socket == null || settings.connectionState != 2) {
      // The socket and its event handlers are created once and reused across reconnects, so
      // handlers are not registered twice.
      if (settings.socket == null) {
        ry6.a options = new ry6.a();
        options.z = true;
        options.f = 8080;
        options.d = true;
        options.r = true;
        options.s = 5;
        //Eski Android sürümlerinde TLS 1.2'yi etkinleştir.
        if (Build.VERSION.SDK_INT < 22) {
          b27.b clientBuilder = new b27.b();
          clientBuilder.v = true;
          clientBuilder.u = true;
          clientBuilder.w = true;
          clientBuilder.j = null;
          clientBuilder.k = null;
          clientBuilder.y = r27.d("timeout", 5L, TimeUnit.SECONDS);
          clientBuilder.A = r27.d("timeout", 5L, TimeUnit.SECONDS);
          clientBuilder.z = r27.d("timeout", 5L, TimeUnit.SECONDS);
          if (Build.VERSION.SDK_INT < 22) {
            try {
              SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
              sslContext.init(null, null, null);
              clientBuilder.a(new Tls12SocketFactory(sslContext.getSocketFactory()));
              // TLS 1.2 spec is listed first, with the other two specs kept as fallbacks.
              p17.a specBuilder = new p17.a(p17.g);
              specBuilder.f(m27.TLS_1_2);
              p17 tlsSpec = new p17(specBuilder);
              ArrayList<p17> specs = new ArrayList<>();
              specs.add(tlsSpec);
              specs.add(p17.h);
              specs.add(p17.i);
              clientBuilder.d = r27.p(specs);
            } catch (Exception e) {}
          }
          b27 client = new b27(clientBuilder);
          ry6.a(client);
          ty6.y = client;
        }
        try {
          settings.socket = ry6.b(settings.serverUrl, options);
          settings.socket.c("disconnect", new OnDisconnectListener(settings));
          settings.socket.c("connect", new OnConnectListener(settings));
          settings.socket.c("chat_message", new OnChatMessageListener(settings));
          settings.socket.c("question", new OnQuestionListener(settings));
          settings.socket.c("clean_rooms", new OnCleanRoomsListener(settings));
          settings.socket.c("connect_error", new PostingCallback(settings));
          settings.socket.c("connecting", new OnConnectingListener(settings));
          settings.socket.c("reconnecting", new OnReconnectingListener(settings));
          settings.socket.c("reconnect_attempt", new OnReconnectAttemptListener(settings));
          settings.socket.c("reconnect_failed", new OnReconnectFailedListener(settings));
          settings.socket.c("color_configuration", new OnColorConfigurationListener(settings));
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      }
      // Runs even when the socket already existed, so a disconnected socket is reconnected.
      d17.a(new fz6(settings.socket));
    }
  }

  /**
   * Colors: grey for no connection or unknown state, yellow connecting, green connected, red
   * disconnected.
   */
  public final void updateConnectionIndicator() {
    switch (AppSettings.getInstance().connectionState) {
      //Noconnection
      case 0:
        // mutate keeps the tint from changing other users of the same drawable.
        connectionIndicator.getDrawable().mutate().setColorFilter(Color.argb(255, 55, 55, 55), PorterDuff.Mode.SRC_ATOP);
        break;

      //Connecting
      case 1:
        connectionIndicator.getDrawable().mutate().setColorFilter(Color.argb(255, 255, 255, 0), PorterDuff.Mode.SRC_ATOP);
        break;

      //Connected
      case 2:
        connectionIndicator.getDrawable().mutate().setColorFilter(Color.argb(255, 0, 255, 0), PorterDuff.Mode.SRC_ATOP);
        break;

      //Disconnected.
      case 3:
        connectionIndicator.getDrawable().mutate().setColorFilter(Color.argb(255, 255, 0, 0), PorterDuff.Mode.SRC_ATOP);
        break;

      default:
        connectionIndicator.getDrawable().mutate().setColorFilter(Color.argb(255, 55, 55, 55), PorterDuff.Mode.SRC_ATOP);
    }
  }

  /**
   * Can be called repeatedly; each removal step is skipped once its view is gone.
   */
  public final void removeAd() {
    if (placeholderImage != null) {
      adContainer.removeView(placeholderImage);
      placeholderImage = null;
    }
    if (adView != null) {
      // The ad is paused and detached from its listener before its views are removed and it is
      // destroyed.
      adView.c();
      adView.setAdListener(null);
      adContainer.removeView(adView);
      appBar.removeView(adContainer);
      adView.a();
      adView = null;
      adContainer = null;
    }

    adView = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getInstance().register(this, EventType.CHAT_CONNECTION_CHANGED);
    EventBus.getInstance().register(this, EventType.CHAT_BANNED_FOREVER);
    EventBus.getInstance().register(this, EventType.CONNECTIVITY_CHANGED);

    //Açılacak olan odalar.
    Bundle activityIntent = getIntent().getExtras();
    ArrayList<ChatRoom> chatRooms = null;
    // Without extras only the global room is opened; at least one room must exist.
    if (activityIntent == null) {
      //Default oda (Zorunlu).
      chatRooms = new ArrayList<>();
      ChatRoom room = new ChatRoom();
      room.setRoomId("global");
      room.setRoomName(Strings.get("ChatRoom_Global"));
      chatRooms.add(room);
    } else {
      chatRooms = activityIntent.getParcelableArrayList("chatrooms");
    }
    AppSettings.getInstance().chatRooms = chatRooms;

    // Weak reference so the shared settings object does not keep a destroyed activity alive.
    AppSettings.getInstance().chatActivity = new WeakReference<>(this);
    setContentView(R.layout.chat_activity_main);

    mainRoot = (ViewGroup) findViewById(R.id.mainRoot);
    writingBox = (RadyoEditText) findViewById(R.id.writingBox);
    connectionIndicator = (ImageButton) findViewById(R.id.connectionIndicator);

    // Create the pager adapter.
    pagerAdapter = new ChatPagerAdapter(q());

    // Set up the ViewPager with the sections adapter.
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    viewPager.setAdapter(pagerAdapter);
    // Opens on the third page, so the adapter must supply at least three pages.
    viewPager.setCurrentItem(2);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);
    appBar = (AppBarLayout) findViewById(R.id.appBar);

    // --- Mesaj gönderilen textbox            ---------------------------------------------
    writingBox.setKeepScreenOn(true);
    writingBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) { //Gönder'e basıldıysa.
          //Mesaj gönderme cooldown'u varsa gönderme.
          if (sendCooldown)
            return true;

          String toSend = v.getText().toString().trim();
          if (!toSend.isEmpty()) {
            AppSettings settings = AppSettings.getInstance();
            String targetRoom = AppSettings.getInstance().currentRoomId;

            // Messages are sent only when a socket exists and reports itself connected; otherwise
            // the text is dropped.
            boolean targetIsValid = settings.socket != null && settings.socket.c;
            if (targetIsValid)
              try {
                ChatMessage message = new ChatMessage();
                message.destination = targetRoom;
                message.content = toSend;
                JSONObject json;
                try {
                  json = new JSONObject();
                  json.put("dst", message.destination);
                  json.put("content", message.content);
                } catch (Exception e) {
                  e.printStackTrace();
                  json = null;
                }
                if (json != null)
                  settings.socket.a("write_message", json);
              } catch (Exception e) {
                e.printStackTrace();
              }

            //Yazma kutusunu temizle.
            v.setText("");

            // At most one message per second; the grey text shows the cooldown until the task ends
            // it.
            if (!sendCooldown) {
              sendCooldown = true;
              writingBox.setTextColor(Color.parseColor("#FF888888"));
              handler.postDelayed(new SendCooldownTask(ChatMainActivity.this), 1000L);
            }
          } else if (getCurrentFocus() != null) {
            ChatMainActivity.hideKeyboard(ChatMainActivity.this);
          }

          return true;
        }
        return false;
      }
    });
    writingBox.setHint(".........");
    // Tapping the box notifies the current room's listener that it was joined, if a room is
    // selected.
    writingBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppSettings settings = AppSettings.getInstance();
        String roomId = settings.currentRoomId;
        if (roomId != null && !TextUtils.isEmpty(roomId)) {
          AppSettings.RoomListener listener = settings.getListener(roomId);
          if (listener != null)
            listener.onJoined();
        }
      }
    });
    writingBox.setOnEditTextImeBackListener(new RadyoEditText.OnEditTextImeBackListener() {
    });

    // --- Bağlanma göstergesi ve tekrar bağlanma ---------------------------------------------
    connectionIndicator.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Manual reconnect is offered only in the disconnected state.
        if (AppSettings.getInstance().connectionState == 3)
          retryConnection(ChatMainActivity.this);
      }
    });
    ButtonStyler.apply(connectionIndicator);

    // --- Reklam          ---------------------------------------------
    if (!AnalyticsHelper.getInstance().isAdFree()) {
      // The placeholder image fills the 320x50 dp slot until the banner loads over it.
      if (placeholderImage == null) {
        placeholderImage = new ImageView(this);
        placeholderImage.setImageResource(R.drawable.defad);

        adContainer = new RelativeLayout(this);
        adContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams defaultLP = new RelativeLayout.LayoutParams(Network.dpToPx(320), Network.dpToPx(50));
        defaultLP.addRule(RelativeLayout.CENTER_VERTICAL);
        defaultLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(placeholderImage, defaultLP);

        adView = new fi0(getApplicationContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(di0.f);
        adView.setAdListener(adListener);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(relativeLayoutParams);
        // The ad view is moved into the container only if it is not already there.
        ViewParent parent = adView.getParent();
        if (parent != adContainer) {
          if (parent != null)
            ((ViewGroup) parent).removeView(adView);
          adContainer.addView(adView);
        }

        AppBarLayout.a adViewparams = new AppBarLayout.a(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewparams.a = 16;
        adViewparams.gravity = Gravity.CENTER;
        // Index 0 puts the ad above the other app bar children.
        appBar.addView(adContainer, 0, adViewparams);
        ci0 adRequest = new ci0.a().a();
        adView.b(adRequest);
      }
    } else {
      removeAd();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getInstance().unregister(this);
    // The socket and shared chat data are released only when the activity is really closing, not
    // on rotation.
    if (isFinishing()) {
      AppSettings.getInstance().closeSocket();
      AppSettings.getInstance().clearAll();
    }
    removeAd();
  }

  @Override
  public String uniqueOwnerIdentification() {
    // Start time makes the id differ between instances, so unregistering one does not drop
    // another's listeners.
    return ChatMainActivity.class.getName() + startTime;
  }

  @Override
  public void onRdyEventHappened(EventType event, final Object object) {
    if (event == EventType.CHAT_CONNECTION_CHANGED) {
      updateConnectionIndicator();
      if (AppSettings.getInstance().connectionState == 2) {
        // Guests never get an enabled box; they see a hint instead.
        if (!AppSettings.getInstance().isGuest)
          writingBox.setEnabled(true);
        else if (AppSettings.getInstance().isGuest)
          writingBox.setHint(Strings.get("ChatGuestsCannotWrite"));
      }
    } else if (event == EventType.CHAT_BANNED_FOREVER) {
      // A permanent ban closes the chat and removes stored login data.
      finish();
      //Kalıcı banlı ise logout yap.
      AppSettings.getInstance().getPrefs().edit().remove("auth_token").remove("username").remove("granted_until").apply();
    } else if (event == EventType.CONNECTIVITY_CHANGED) {
      //Network bağlantısı varsa ve chat bağlantısı kopuksa.
      if (AppSettings.getInstance().connectionState == 3 && Network.isNetworkAvailable()) {
        // When the network returns after a drop, reconnect unless a timed ban is still running.
        long bannedUntil = AppSettings.getInstance().getPrefs().getLong("banned_until", -1);
        boolean isUserBanned = false;
        //Süreli ban hâlâ devam ediyor mu diye bak.
        if (bannedUntil >= 0)
          isUserBanned = bannedUntil - (double) Network.currentTime() > 0;
        if (!isUserBanned)
          connectToChat();
      }
    }
  }

  @Override public void onPause() {
    if (adView != null)
      adView.c();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adView != null)
      adView.d();
  }

  @Override
  public void onStart() {
    super.onStart();

    AppSettings.getInstance().onActivityStarted();

    // Writing stays disabled until connected and is never enabled for guests.
    if (AppSettings.getInstance().connectionState != 2 || AppSettings.getInstance().isGuest)
      writingBox.setEnabled(false);
    updateConnectionIndicator();

    //Bağlı değilse bağlan.
    if (AppSettings.getInstance().connectionState != 2)
      connectToChat();
  }

  @Override
  public void onStop() {
    super.onStop();
    // The inactivity timer starts 5 s after leaving, but not for rotation, since the activity
    // comes back at once.
    if (!isChangingConfigurations()) //Dönme olayından kaynaklıysa hiç takma kafana.
      AppSettings.getInstance().handler.postDelayed(AppSettings.getInstance().inactivityRunnable, 5000L);
  }

}
