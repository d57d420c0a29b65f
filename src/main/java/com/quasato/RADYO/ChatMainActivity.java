/*
 * Runs the chat screen. It stores the rooms to show in the shared ChatManager, builds a tabbed
 * ViewPager over them, and sends typed text over a Socket.IO socket as write_message events.
 * connectToChat first checks a stored ban time and network availability, then creates the socket
 * with its event listeners if there is none, and connects it. The activity listens on RdyEventBus
 * for connection, permanent-ban and connectivity events, and in response recolours the indicator,
 * enables the writing box, logs out, or reconnects. Lifecycle callbacks cancel or schedule
 * ChatManager's delayed reset and pause, resume or tear down the banner ad.
 */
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

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.socket.client.IO;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.ChatManager;
import unnamed.OnDisconnectListener;
import unnamed.HandlerPoster;
import unnamed.OnChatMessageListener;
import unnamed.OnQuestionListener;
import unnamed.OnCleanRoomsListener;
import unnamed.ChatMessage;
import unnamed.ButtonStyler;
import unnamed.ChatPagerAdapter;
import unnamed.RdyEventBus;
import unnamed.RdyEventBus.EventType;
import unnamed.RdyEventBus.Listener;
import unnamed.SendCooldownTask;
import unnamed.PostingCallback;
import unnamed.OnConnectingListener;
import unnamed.OnReconnectingListener;
import unnamed.OnReconnectAttemptListener;
import unnamed.OnReconnectFailedListener;
import unnamed.OnColorConfigurationListener;
import unnamed.DeviceUtils;
import unnamed.Clock;
import unnamed.Tls12SocketFactory;

/**
 * Chat ekranının ana gösterim sınıfı.
 */
public class ChatMainActivity extends AppCompatActivity implements Listener {

  public static final String TAG = ChatMainActivity.class.getSimpleName();
  /**
   * Main-thread handler; each sent message posts a SendCooldownTask on it with a 1000 ms delay.
   */
  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Static and shared by every instance, so it holds no reference to an activity; it passes banner
   * load results to AppConfig.
   */
  public static final AdListener adListener = new AdListener() {
    @Override public void onAdClosed() {
    }

    // Failures are passed to AppConfig only when a network is available, so load failures while
    // offline are dropped here.
    @Override public void onAdFailedToLoad(int errorCode) {
      //Reklam yüklenemedi; internet yoksa bildirme.
      if (!DeviceUtils.isNetworkAvailable()) {
        return;
      }

      AppConfig.getInstance().onBannerFailed();
    }

    @Override public void onAdLoaded() {
      AppConfig.getInstance().onBannerLoaded();
    }
  };

  public ChatPagerAdapter pagerAdapter;
  public ImageButton connectionIndicator;
  public RadyoEditText writingBox;
  public ViewPager viewPager;
  public ViewGroup mainRoot;
  public AppBarLayout appBar;
  /**
   * The three ad fields stay null until onCreate builds the banner, and removeAd sets them back to
   * null.
   */
  public AdView adView = null;
  public RelativeLayout adContainer = null;
  public ImageView placeholderImage = null;
  /**
   * Appended to the class name in uniqueOwnerIdentification so that two instances give different
   * identifiers.
   */
  public long startTime = Clock.now();
  /**
   * Set when a message is sent; while it is true, further IME send actions are consumed without
   * sending. A SendCooldownTask is posted 1000 ms after it is set.
   */
  public boolean sendCooldown;

  /**
   * Used by the indicator's click listener, which calls it only in the disconnected state (3).
   */
  public static void retryConnection(ChatMainActivity activity) {
    activity.connectToChat();
  }

  /**
   * The catch also covers getCurrentFocus returning null. Focus is then moved to mainRoot in any
   * case, so the writing box loses focus even if hiding the keyboard failed.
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

  public final void connectToChat() {
    //Eğer banlanan bir kullanıcıysa banlanma bilgisini göster ve çık.
    long bannedUntil = ChatManager.getInstance().getPrefs().getLong("banned_until", -1);
    // Example: bannedUntil 1000 with the current time 900 gives 100 > 0, which is a timed ban and
    // shows the dialog; bannedUntil 800 gives -100, so the method goes on to connect.
    if (bannedUntil == 0 || bannedUntil - (double) DeviceUtils.currentTimeSeconds() > 0) {
      if (bannedUntil == 0) { //Kalıcı banlıysa bildir.
        // This activity is registered for this event, so onRdyEventHappened then finishes it and
        // removes the stored login data.
        RdyEventBus.getInstance().post(EventType.CHAT_BANNED_FOREVER, null);
      } else { //Kalıcı değil süreli banlıysa.
        // Offers the contact form or a dismiss button. The message shows when the ban ends.
        AlertDialog.Builder dlgb = new AlertDialog.Builder(this);
        dlgb.setTitle(AppInfo.getString("ChatConnectionProblem"));
        dlgb.setPositiveButton(AppInfo.getString("AboutContactForm"), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            Intent i = new Intent(ChatMainActivity.this, ActivityContactForm.class);
            startActivity(i);
          }
        });
        dlgb.setNegativeButton(AppInfo.getString("ChatTryAgainLater"), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
          }
        });
        dlgb.setMessage(MessageFormat.format(AppInfo.getString("ChatBannedConnectAfterDate"), DeviceUtils.formatDateTime(bannedUntil)));
        dlgb.create().show();
      }
      return;
    }

    //Ağ yoksa çık.
    if (!DeviceUtils.isNetworkAvailable()) {
      AlertDialog.Builder dlgb = new AlertDialog.Builder(this);
      dlgb.setTitle(AppInfo.getString("ChatConnectionProblem"));
      dlgb.setNegativeButton(AppInfo.getString("ChatTryAgainLater"), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
          dialog.dismiss();
        }
      });
      dlgb.setMessage(AppInfo.getString("ChatConnectionProblemDesc"));
      dlgb.create().show();
      return;
    }

    //Bağlı değilse chate bağlan; soket yoksa önce oluştur.
    ChatManager settings = ChatManager.getInstance();
    // Runs unless a socket exists and the state is connected (2). An existing socket is reused and
    // only connected again, so it keeps the listeners it was given when it was created.
    if (settings.socket == null || settings.connectionState != 2) {
      if (settings.socket == null) {
        // forceNew gives this socket its own manager, not a shared one. Reconnection stops after 5
        // failed attempts.
        IO.Options options = new IO.Options();
        options.secure = true;
        options.port = 8080;
        options.forceNew = true;
        options.reconnection = true;
        options.reconnectionAttempts = 5;
        //Eski Android sürümlerinde TLS 1.2'yi etkinleştir.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
          OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
          clientBuilder.followSslRedirects(true);
          clientBuilder.followRedirects(true);
          clientBuilder.retryOnConnectionFailure(true);
          clientBuilder.cache(null);
          clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
          clientBuilder.writeTimeout(5L, TimeUnit.SECONDS);
          clientBuilder.readTimeout(5L, TimeUnit.SECONDS);
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
              SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
              sslContext.init(null, null, null);
              clientBuilder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));
              ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
              specBuilder.tlsVersions(TlsVersion.TLS_1_2);
              ConnectionSpec tlsSpec = specBuilder.build();
              ArrayList<ConnectionSpec> specs = new ArrayList<>();
              specs.add(tlsSpec);
              specs.add(ConnectionSpec.COMPATIBLE_TLS);
              specs.add(ConnectionSpec.CLEARTEXT);
              clientBuilder.connectionSpecs(specs);
            } catch (Exception e) {}
          }
          OkHttpClient client = clientBuilder.build();
          // These defaults are set before IO.socket is called, so the socket created below uses
          // this client.
          IO.setDefaultOkHttpWebSocketFactory(client);
          IO.setDefaultOkHttpCallFactory(client);
        }
        try {
          // Each listener gets the ChatManager instance, so socket events update the shared chat
          // state, not this activity directly.
          settings.socket = IO.socket(settings.serverUrl, options);
          settings.socket.on("disconnect", new OnDisconnectListener(settings));
          settings.socket.on("connect", new HandlerPoster(settings));
          settings.socket.on("chat_message", new OnChatMessageListener(settings));
          settings.socket.on("question", new OnQuestionListener(settings));
          settings.socket.on("clean_rooms", new OnCleanRoomsListener(settings));
          settings.socket.on("connect_error", new PostingCallback(settings));
          settings.socket.on("connecting", new OnConnectingListener(settings));
          settings.socket.on("reconnecting", new OnReconnectingListener(settings));
          settings.socket.on("reconnect_attempt", new OnReconnectAttemptListener(settings));
          settings.socket.on("reconnect_failed", new OnReconnectFailedListener(settings));
          settings.socket.on("color_configuration", new OnColorConfigurationListener(settings));
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      }
      settings.socket.connect();
    }
  }

  /**
   * Tints the indicator according to ChatManager.connectionState: grey for 0 and for any unknown
   * value, yellow for 1, green for 2, red for 3. mutate() keeps the tint from changing other users
   * of the same drawable.
   */
  public final void updateConnectionIndicator() {
    switch (ChatManager.getInstance().connectionState) {
      //Noconnection
      case 0:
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
   * Calling this a second time does nothing, because both view fields are already null. The banner
   * is paused and loses its static listener before it is destroyed, so a late callback no longer
   * reaches AppConfig.
   */
  public final void removeAd() {
    if (placeholderImage != null) {
      adContainer.removeView(placeholderImage);
      placeholderImage = null;
    }
    if (adView != null) {
      adView.pause();
      adView.setAdListener(null);
      adContainer.removeView(adView);
      appBar.removeView(adContainer);
      adView.destroy();
      adView = null;
      adContainer = null;
    }

    adView = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // These registrations are undone by unregister in onDestroy.
    RdyEventBus.getInstance().register(this, EventType.CHAT_CONNECTION_CHANGED);
    RdyEventBus.getInstance().register(this, EventType.CHAT_BANNED_FOREVER);
    RdyEventBus.getInstance().register(this, EventType.CONNECTIVITY_CHANGED);

    //Açılacak olan odalar.
    Bundle activityIntent = getIntent().getExtras();
    ArrayList<ChatRoom> chatRooms = null;
    if (activityIntent == null) {
      //Default oda (Zorunlu).
      chatRooms = new ArrayList<>();
      ChatRoom room = new ChatRoom();
      room.setRoomId("global");
      room.setRoomName(AppInfo.getString("ChatRoom_Global"));
      chatRooms.add(room);
    } else {
      chatRooms = activityIntent.getParcelableArrayList("chatrooms");
    }
    ChatManager.getInstance().rooms = chatRooms;

    // A weak reference, so the singleton does not keep this activity from being garbage collected.
    ChatManager.getInstance().contextRef = new WeakReference<>(this);
    setContentView(R.layout.chat_activity_main);

    mainRoot = (ViewGroup) findViewById(R.id.mainRoot);
    writingBox = (RadyoEditText) findViewById(R.id.writingBox);
    connectionIndicator = (ImageButton) findViewById(R.id.connectionIndicator);

    // Create the pager adapter.
    pagerAdapter = new ChatPagerAdapter(getSupportFragmentManager());

    // Set up the ViewPager with the sections adapter.
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(2);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);
    appBar = (AppBarLayout) findViewById(R.id.appBar);

    // --- Mesaj gönderilen textbox            ---------------------------------------------
    writingBox.setKeepScreenOn(true);
    // Handles only IME send; returning true consumes the action. Example: "  hi " is trimmed to
    // "hi" and emitted as {"dst": lastRoomId, "content": "hi"}. Text that is blank after trimming
    // just hides the keyboard.
    writingBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) { //Gönder'e basıldıysa.
          //Mesaj gönderme cooldown'u varsa gönderme.
          if (sendCooldown)
            return true;

          String toSend = v.getText().toString().trim();
          if (!toSend.isEmpty()) {
            ChatManager settings = ChatManager.getInstance();
            String targetRoom = ChatManager.getInstance().lastRoomId;

            // If the socket is missing or not connected, nothing is emitted, but the box is still
            // cleared below and the cooldown still starts.
            boolean targetIsValid = settings.socket != null && settings.socket.connected();
            if (targetIsValid)
              try {
                ChatMessage message = new ChatMessage();
                message.roomId = targetRoom;
                message.text = toSend;
                JSONObject json;
                try {
                  json = new JSONObject();
                  json.put("dst", message.roomId);
                  json.put("content", message.text);
                } catch (Exception e) {
                  e.printStackTrace();
                  json = null;
                }
                if (json != null)
                  settings.socket.emit("write_message", json);
              } catch (Exception e) {
                e.printStackTrace();
              }

            //Yazma kutusunu temizle.
            v.setText("");

            // Greys the text and starts the one-second cooldown. A send inside that period returns
            // at the check above and keeps the typed text.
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
    // A tap tells the listener of the last room, if there is one, that the room was joined.
    writingBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChatManager settings = ChatManager.getInstance();
        String roomId = settings.lastRoomId;
        if (roomId != null && !TextUtils.isEmpty(roomId)) {
          ChatManager.RoomListener listener = settings.getListener(roomId);
          if (listener != null)
            listener.onJoined();
        }
      }
    });
    writingBox.setOnEditTextImeBackListener(new RadyoEditText.OnEditTextImeBackListener() {
      @Override
      public void onImeBack(RadyoEditText caller, String text) {
      }
    });

    // --- Bağlanma göstergesi ve tekrar bağlanma ---------------------------------------------
    connectionIndicator.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A retry happens only in the disconnected state (3); taps in other states do nothing.
        if (ChatManager.getInstance().connectionState == 3)
          retryConnection(ChatMainActivity.this);
      }
    });
    ButtonStyler.style(connectionIndicator);

    // --- Reklam          ---------------------------------------------
    if (!AppConfig.getInstance().isAdFree()) {
      if (placeholderImage == null) {
        placeholderImage = new ImageView(this);
        placeholderImage.setImageResource(R.drawable.defad);

        // A 320x50 dp placeholder image is centred in the container, and the banner is added to
        // the same container later, so it is drawn on top of the placeholder.
        adContainer = new RelativeLayout(this);
        adContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams defaultLP = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(320), DeviceUtils.dpToPx(50));
        defaultLP.addRule(RelativeLayout.CENTER_VERTICAL);
        defaultLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(placeholderImage, defaultLP);

        adView = new AdView(getApplicationContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(adListener);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(relativeLayoutParams);
        ViewParent parent = adView.getParent();
        // addView throws if the child already has a parent, so the banner is first detached from
        // any other parent.
        if (parent != adContainer) {
          if (parent != null)
            ((ViewGroup) parent).removeView(adView);
          adContainer.addView(adView);
        }

        AppBarLayout.LayoutParams adViewparams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewparams.setScrollFlags(16);
        adViewparams.gravity = Gravity.CENTER;
        // Index 0 places the ad container above the other children of the app bar.
        appBar.addView(adContainer, 0, adViewparams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
      }
    } else {
      removeAd();
    }
  }

  /**
   * The socket is closed and ChatManager cleared only when the activity is finishing, not when it
   * is recreated after a configuration change. The ad is removed in both cases.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    RdyEventBus.getInstance().unregister(this);
    if (isFinishing()) {
      ChatManager.getInstance().closeSocket();
      ChatManager.getInstance().clearAll();
    }
    removeAd();
  }

  @Override
  public String uniqueOwnerIdentification() {
    return ChatMainActivity.class.getName() + startTime;
  }

  @Override
  public void onRdyEventHappened(EventType event, final Object object) {
    if (event == EventType.CHAT_CONNECTION_CHANGED) {
      updateConnectionIndicator();
      // Once connected, members get an enabled writing box and guests get a hint saying they
      // cannot write; onStart keeps the box disabled until then.
      if (ChatManager.getInstance().connectionState == 2) {
        if (!ChatManager.getInstance().isGuest)
          writingBox.setEnabled(true);
        else if (ChatManager.getInstance().isGuest)
          writingBox.setHint(AppInfo.getString("ChatGuestsCannotWrite"));
      }
    } else if (event == EventType.CHAT_BANNED_FOREVER) {
      // A permanent ban finishes the screen and removes auth_token, username and granted_until
      // from the preferences.
      finish();
      //Kalıcı banlı ise logout yap.
      ChatManager.getInstance().getPrefs().edit().remove("auth_token").remove("username").remove("granted_until").apply();
    } else if (event == EventType.CONNECTIVITY_CHANGED) {
      //Network bağlantısı varsa ve chat bağlantısı kopuksa.
      if (ChatManager.getInstance().connectionState == 3 && DeviceUtils.isNetworkAvailable()) {
        // A stored 0 (permanent ban) gives 0 - now, which is not > 0, so it passes this check;
        // connectToChat then reports the permanent ban itself. The default -1 skips the check.
        long bannedUntil = ChatManager.getInstance().getPrefs().getLong("banned_until", -1);
        boolean isUserBanned = false;
        //Süreli ban hâlâ devam ediyor mu diye bak.
        if (bannedUntil >= 0)
          isUserBanned = bannedUntil - (double) DeviceUtils.currentTimeSeconds() > 0;
        if (!isUserBanned)
          connectToChat();
      }
    }
  }

  /**
   * The ad is paused before super.onPause and resumed after super.onResume.
   */
  @Override public void onPause() {
    if (adView != null)
      adView.pause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adView != null)
      adView.resume();
  }

  @Override
  public void onStart() {
    super.onStart();

    // Called at the start of every onStart; onStop is where ChatManager.resetTask is scheduled
    // with a 5000 ms delay.
    ChatManager.getInstance().cancelReset();

    // The box stays disabled until a CHAT_CONNECTION_CHANGED event reports a connection for a
    // non-guest user.
    if (ChatManager.getInstance().connectionState != 2 || ChatManager.getInstance().isGuest)
      writingBox.setEnabled(false);
    updateConnectionIndicator();

    //Bağlı değilse bağlan.
    if (ChatManager.getInstance().connectionState != 2)
      connectToChat();
  }

  @Override
  public void onStop() {
    super.onStop();
    // A stop caused by a configuration change, such as rotation, schedules no reset.
    if (!isChangingConfigurations()) //Dönme olayından kaynaklıysa hiç takma kafana.
      ChatManager.getInstance().mainHandler.postDelayed(ChatManager.getInstance().resetTask, 5000L);
  }

}
