/*
 * Turns media-button broadcasts into radio actions, grouping repeated presses of one key into
 * one-, two- or three-click gestures. onReceive counts key-up events in static fields and posts
 * clickRunnable one second after the first press of a key. When clickRunnable runs, dispatchClicks
 * maps the key and count through getRemoteRadioAction, which reads click settings for the headset
 * button and fixed actions for the other media keys. performAction then carries out the action
 * through RadioStationManager.
 */
package com.quasato.RADYO;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import unnamed.AppSettings;
import unnamed.DeviceUtils;
import unnamed.RadioActions;
import unnamed.Station;
import unnamed.StationRepository;

public class RemoteControlReceiver extends BroadcastReceiver {
	private static final String TAG = DeviceUtils.getClassTag( RemoteControlReceiver.class );

	/**
	 * These counters are shared by every receiver instance: the key being counted, with -1 meaning
	 * none, and its presses in the current window.
	 */
	private static int lastKeyCode = -1;
	private static int lastClickTime;
	private static int clickCount = 0;

	/**
	 * The handler is bound to the thread that creates the receiver, and clickRunnable runs there.
	 */
	private Handler handler = new Handler();

	private Runnable clickRunnable = new Runnable() {
		@Override
		public void run() {
			dispatchClicks( RemoteControlReceiver.this );

			// Clearing the key makes the next press start a new one-second window.
			lastKeyCode = -1;
			lastClickTime = ( int ) DeviceUtils.currentTimeSeconds();
			clickCount = 1;
		}
	};

	private static void dispatchClicks(RemoteControlReceiver instance) {
		RadioActions.RemoteAction action = getRemoteRadioAction( lastKeyCode, clickCount );

		// keys without an assigned action are ignored
		if ( action != null ) {
			instance.performAction( action );
		}
	}

	private static RadioActions.RemoteAction getRemoteRadioAction( int lastKeyCode, int clickCount ) {
		// Presses beyond three count as a triple click, so five presses give 3.
		final int clicksLimited = clickCount > 3 ? 3 : clickCount;

        final RadioActions.RemoteAction defaultRemoteNext = RadioActions.RemoteAction.REMOTE_RADIO_ACTION_NEXT;
        final RadioActions.RemoteAction defaultRemoteStop = RadioActions.RemoteAction.REMOTE_RADIO_ACTION_STOP;
        final RadioActions.RemoteAction defaultRemotePlayPause = RadioActions.RemoteAction.REMOTE_RADIO_ACTION_PLAYPAUSE;

        // Only the headset button reads user settings; the other keys ignore the click count.
        if ( KeyEvent.KEYCODE_HEADSETHOOK == lastKeyCode ) {
            if ( clicksLimited == 1 ) {// use SINGLE CLICK settings
                int singleClick = AppSettings.getInstance().getInt("RemoteSingleClick", -999999 );

	            // A negative value, including the -999999 marker for a missing key, means unset.
	            // For example, an absent RemoteSingleClick gives play/pause, an absent double
	            // click gives next, and an absent triple click gives scan.
	            if ( singleClick < 0 ) {
	            	singleClick = defaultRemotePlayPause.code;
	            }

                return RadioActions.RemoteAction.fromCode( singleClick );
            } else if ( clicksLimited == 2 ) {// use DOUBLE CLICK settings
	            int doubleClick = AppSettings.getInstance().getInt("RemoteDoubleClick", -999999 );

	            if ( doubleClick < 0 ) {
		            doubleClick = defaultRemoteNext.code;
	            }

	            return RadioActions.RemoteAction.fromCode( doubleClick );
            } else if ( clicksLimited == 3 ) {// use TRIPLE CLICK settings
	            int tripleClick = AppSettings.getInstance().getInt("RemoteTripleClick", -999999 );

	            if ( tripleClick < 0 ) {
		            tripleClick = RadioActions.RemoteAction.REMOTE_RADIO_ACTION_SCAN.code;
	            }

	            return RadioActions.RemoteAction.fromCode( tripleClick );
            }
        } else if ( KeyEvent.KEYCODE_MEDIA_STOP == lastKeyCode ) {
            return defaultRemoteStop;
        } else if ( KeyEvent.KEYCODE_MEDIA_PLAY == lastKeyCode ) {
            return defaultRemotePlayPause;
        } else if ( KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == lastKeyCode ) {
            return defaultRemotePlayPause;
        } else if ( KeyEvent.KEYCODE_MEDIA_PAUSE == lastKeyCode ) {
            return defaultRemoteStop;
        } else if ( KeyEvent.KEYCODE_MEDIA_PREVIOUS == lastKeyCode ) {
            return RadioActions.RemoteAction.REMOTE_RADIO_ACTION_PREV;
        } else if ( KeyEvent.KEYCODE_MEDIA_NEXT == lastKeyCode ) {
            return defaultRemoteNext;
        } else if ( KeyEvent.KEYCODE_MEDIA_RECORD == lastKeyCode ) {
            return RadioActions.RemoteAction.REMOTE_RADIO_ACTION_RECORD;
        }

        // Unlisted keys give null, which dispatchClicks ignores.
        return null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();

		// Only media-button intents carrying a KeyEvent are handled, and everything else is
		// dropped silently.
		if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			KeyEvent event = ( KeyEvent ) intent.getParcelableExtra( Intent.EXTRA_KEY_EVENT );

			if ( event != null ) {
				int action = event.getAction();

				if ( action != KeyEvent.ACTION_UP ) {
					return; // accept only UP events
				}

				long eventTime = (long) DeviceUtils.currentTimeSeconds();

				// A new key restarts the one-second window and drops any pending dispatch; the
				// same key only raises the count. For example, three headset presses within a
				// second of the first dispatch once, with clickCount 3.
				if ( ( lastKeyCode == -1 ) || ( lastKeyCode != event.getKeyCode() ) ) {// first click or another KEYCODE
					lastKeyCode = event.getKeyCode();
					clickCount = 1;

					handler.removeCallbacks( clickRunnable );
					handler.postDelayed( clickRunnable, 1000 );
				} else {// from the same KEYCODE
					clickCount++;
				}
			}
		}
	}

	// A C T I O N S
	// cases follow the declaration order of RemoteAction
	private void performAction(RadioActions.RemoteAction action) {
		Station newStation;

		switch ( action.ordinal() ) {
			case 1: // stop
                if( RadioStationManager.getInstance().isServicePlaying() ) {
                    RadioStationManager.getInstance().stopPlayback();
                }
				break;

			// Plays the selected station, else the one restoreLastStation returns, else a random
			// station. The last argument is true when the mini player is disabled.
			case 2: { // play
				Station selectedStation = RadioStationManager.getInstance().selectedStation;

				if( selectedStation == null ) {
					selectedStation = RadioStationManager.getInstance().restoreLastStation();
				}

				if( selectedStation != null ) {
					RadioStationManager.getInstance().playStation( selectedStation, true, ! MiniPlayerView.isMiniPlayerEnabled() );
				} else {
					RadioStationManager.getInstance().playRandomStation( ! MiniPlayerView.isMiniPlayerEnabled() );
				}
			} break;

			case 3: // play / pause, also ends scanning
				if ( RadioStationManager.getInstance().scanMode ) {
					RadioStationManager.getInstance().setScanMode( false );
				} else {
                    if( RadioStationManager.getInstance().isServicePlaying() ) {
                        RadioStationManager.getInstance().stopPlayback();
                    } else {
						Station selectedStation = RadioStationManager.getInstance().selectedStation;

						// With nothing selected, first tries the saved last station. This only
						// happens when selectionIndex is below 1, autoplayLastStation is on and
						// nothing is playing, and it needs lastStationIdentifier plus a
						// lastStationType of 0 or more. Any exception just falls through to the
						// fallbacks below.
						if( selectedStation == null ) {
							try {
								if ( RADYOMain.instance.selectionIndex < 1
										&& AppSettings.getInstance().getBoolean( "autoplayLastStation", false )
										&& ! RadioStationManager.getInstance().isServicePlaying() ) {
									String stationIdentifier = AppSettings.getInstance().getString( "lastStationIdentifier", null );

									if ( stationIdentifier != null ) {
										int stationTypeCode = AppSettings.getInstance().getInt( "lastStationType", -1 );

										if ( stationTypeCode > -1 ) {
											Station.StationType stationType = Station.StationType.fromCode( stationTypeCode );
											Station lastSelectedStation = StationRepository.getInstance().getStation( stationIdentifier, stationType );

											if ( lastSelectedStation != null ) {
												RadioStationManager.getInstance().setSelectedStation( lastSelectedStation,true );
												selectedStation = lastSelectedStation;
											}
										}
									}
								}
							} catch ( Exception e ) {
								e.printStackTrace();
							}
						}

						// From here on, the same fallback chain as play applies.
						if( selectedStation == null ) {
							selectedStation = RadioStationManager.getInstance().restoreLastStation();
						}

                        if( selectedStation != null ) {
                            RadioStationManager.getInstance().playStation( selectedStation,true, ! MiniPlayerView.isMiniPlayerEnabled() );
                        } else {
                            RadioStationManager.getInstance().playRandomStation(! MiniPlayerView.isMiniPlayerEnabled() );
                        }
                    }

				}
				break;

			case 4: // next station
				newStation = RadioStationManager.getInstance().getNextStation();

                // Retries getNextStation once after restoreLastStation; if it is still null,
                // nothing plays.
                if( newStation == null ) {
                    RadioStationManager.getInstance().restoreLastStation();
                    newStation = RadioStationManager.getInstance().getNextStation();
                }

                if( newStation != null ) {
                    RadioStationManager.getInstance().playStation( newStation, true, ! MiniPlayerView.isMiniPlayerEnabled() );
                }
				break;

			case 5: // previous station
				newStation = RadioStationManager.getInstance().getPreviousStation();

                // Same single retry as next, in the other direction.
                if( newStation == null ) {
                    RadioStationManager.getInstance().restoreLastStation();
                    newStation = RadioStationManager.getInstance().getPreviousStation();
                }

                if( newStation != null ) {
                    RadioStationManager.getInstance().playStation( newStation, true, ! MiniPlayerView.isMiniPlayerEnabled() );
                }
				break;

			case 6: // random station
				RadioStationManager.getInstance().playRandomStation( ! MiniPlayerView.isMiniPlayerEnabled() );
				break;

			case 7: // record
                // Toggles recording: stops an active recording, otherwise starts one.
                if( RadioStationManager.getInstance().isRecording() ) {
                    RadioStationManager.getInstance().stopRecording();
                } else {
                    RadioStationManager.getInstance().startRecording();
                }
				break;

			case 8: // scan
				// Scanning is only switched on here; play/pause switches it off.
				RadioStationManager.getInstance().setScanMode( true );
				break;

            default:
                break;
		}
	}

}
