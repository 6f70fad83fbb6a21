/*
 * Plays live streams in a VideoView and drives channel browsing on the player screen. onCreate
 * opens Realm and reads the latest stored code, then either starts a LoginTask or hands over to
 * MainActivity. It also binds rtmpService, registers a volume receiver, finds the info-bar views
 * and may post the traffic-speed runnable. Channel changes from arrow or channel keys, or from a
 * resumed favourite, end in playUrl, which stops the current video and starts a StreamUrlTask. Tap
 * or Enter toggles the info bar, and the toggle that hides it opens the managed list dialog, whose
 * listeners share the bouquets and channels lists and the selection fields with this activity.
 */
package com.obvidor.smart;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obvidor.smart.entity.Page;
import com.obvidor.smart.entity.PageInfo;
import com.obvidor.smart.pro.dialog.LoadingDialog;
import com.obvidor.smart.pro.service.RtmpApi;
import com.obvidor.smart.pro.service.rtmpService;
import com.obvidor.smart.pro.util.VideoView;
import com.obvidor.smart.repository.AppUtils;
import com.obvidor.smart.repository.PageRepository;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Implements both gesture listener interfaces so that the one GestureDetector built in onCreate
 * reports touches here; only long press and confirmed single tap act, and the other callbacks just
 * log and return false.
 */
public class VolkaPlayer extends Activity implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    /**
     * Static, so it outlives this instance. toggleEpgInfo sets it when it shows the bar; while it
     * is true, every toggle takes the branch that hides the bar and opens the dialog.
     */
    static boolean infoBarShowing = false;
    /**
     * Static handle that stopVideo dismisses, if it is showing, before playback stops.
     */
    static LoadingDialog busyDialog = null;
    /**
     * Filled in onCreate from the default display's size in pixels.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    Activity activity;
    LinearLayout infoBar, currentZone, nextZone;
    TextView channelNameView, currentDateView, rxView, currentTitleView, 
					startCurrentView, endCurrentView, descCurrentView, nextTitleView, 
					startNextView, endNextView, descNextView;
	ProgressBar epgProgressBar;
	
	/**
	 * Total received megabytes, read once in onCreate; -1.0 marks a failed read.
	 */
	double rxMegabytes;
	/**
	 * rxText is copied into the info bar's traffic view each time the bar is shown.
	 */
	String rxText, codeVersion, codeName, updateDate, downloadUrl;
	Tracker analyticsTracker;
    private RealmConfiguration realmConfig;
    /**
     * Opened in onCreate and closed in onDestroy; every repository call in this class is given
     * this instance.
     */
    Realm realm;
    private GestureDetector gestureDetector;
    PageRepository channelRepository;
	
	MenuItem favoriteMenuItem;

    /**
     * Latest code from the repository; in onCreate it decides between logging in and going to
     * MainActivity.
     */
    String activationCode;
	Timer infoBarTimer;
	Button backButton;
	ListView bouquetList, channelList;
    ChannelAdapter channelAdapter;
    BouquetAdapter bouquetAdapter;
	/**
	 * selectedBouquetId is written by the bouquet click and select listeners with the chosen
	 * bouquet's id.
	 */
	String loginParams = "", selectedBouquetId = "", selectedChannelName = "";
    /**
     * Position of currentChannel within channels, or -1 before any channel is picked; both key
     * zapping and the dialog's initial selection read it.
     */
    int currentChannelIndex = -1;
    /**
     * Looked up only when epgInDialog was true at dialog creation; the bouquet listeners hide it
     * under that same check.
     */
    LinearLayout dialogEpgLayout;
    /**
     * Created empty in onCreate. Its Page fields double as stream and EPG data: name is the url
     * passed to playUrl; description, language, author and category hold the current programme's
     * title, start, end and description text; note, icon, thumbnail and tags hold the same for the
     * next programme.
     */
    Page currentChannel;
    TextView dialogChannelNameView, dialogCurrentView, dialogStartCurrentView, 
    									dialogEndCurrentView, dialogDescCurrentView, dialogNextView, 
    									dialogStartNextView, dialogEndNextView,	dialogDescNextView;
    ProgressBar dialogProgressBar;
    
    /**
     * Lists shared by reference with the adapters built in onCreateDialog and with the
     * listeners, which read entries by position.
     */
    public ArrayList<Page> channels = new ArrayList<Page>();    
    public ArrayList<PageInfo> bouquets = new ArrayList<PageInfo>();
    /**
     * Replaced on each onResume, which schedules one SpeedTimerTask.
     */
    Timer pollTimer;
   
	String TAG = "VolkaPlayer";

	VideoView videoView = null;	
	private boolean initialized = false;
	
	ProgressDialog progressDialog = null;
    /**
     * Set in onResume, true on large or xlarge screens. Because showDialog builds dialog 1 only
     * once, its value at that first build decides whether the dialog EPG views are looked up.
     */
    boolean epgInDialog = false;
    /**
     * onDestroy stops the stream and unbinds only while this is non-null.
     */
    RtmpApi playerService = null;	
	
	private AudioManager audioManager = null;
	/**
	 * Replaced by each playUrl call.
	 */
	private StreamUrlTask loadTask = null;
	    
	/**
	 * Created with the activity on the main thread, so speedUpdateRunnable runs there.
	 */
	Handler handler = new Handler(); 

	/**
	 * Passed to bindService in onCreate and to unbindService in onDestroy.
	 */
	private ServiceConnection serviceConnection = new PlayerServiceConnection(this);

    final Runnable speedUpdateRunnable = new SpeedUpdateTask(this);
	
	/**
	 * Registered in onCreate for the volume-changed broadcast and unregistered in onDestroy.
	 */
	private BroadcastReceiver volumeReceiver = new VolumeChangeReceiver(this);    
	
	/**
	 * Maps densityDpi to a label by exact match, so only the listed densities get a name; 420 dpi,
	 * for instance, matches no case and yields "Unknown". It is used only for the log line in
	 * onResume.
	 */
	private String getDensityBucket(Context context) {
		int density = context.getResources().getDisplayMetrics().densityDpi;

		String densityBucket;
		switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				densityBucket = "LDPI"; break;
			case DisplayMetrics.DENSITY_MEDIUM:
				densityBucket = "MDPI"; break;
			case DisplayMetrics.DENSITY_TV:
				densityBucket = "TV"; break;
			case DisplayMetrics.DENSITY_HIGH:
				densityBucket = "HDPI"; break;
			case DisplayMetrics.DENSITY_XHIGH:
				densityBucket = "XHDPI"; break;
			case DisplayMetrics.DENSITY_XXHIGH:
				densityBucket = "XXHDPI"; break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				densityBucket = "XXXHDPI"; break;
			default:
				densityBucket = "Unknown";
		}
		return densityBucket;
	}
	
    @SuppressLint("ResourceAsColor")
	void setVideoBackground(boolean state){
		if(videoView != null) {			
			if(state){
				videoView.setBackgroundResource(R.drawable.bg);
			}
			else {
				videoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			}
		}
	}
    
	/**
	 * Shows the bar only when it is not already marked as showing and the current channel has a
	 * title. Otherwise it hides the bar, cancels the bar's timer, starts a bouquet load if the
	 * app-wide cache is empty, and opens the list dialog. Example: the first Enter on a titled
	 * channel shows the bar, and the second opens dialog 1.
	 */
	private void toggleEpgInfo() {
        Log.i(TAG, "EPG_INFO_BAR_SHOWING >>" + infoBarShowing);
		if (!infoBarShowing && !(currentChannel.getTitle().isEmpty())) {
			infoBar.setVisibility(LinearLayout.VISIBLE);
			channelNameView.setText(currentChannel.getTitle());
			rxView.setText(rxText);			
			currentDateView.setText(AppUtils.formatNow());
			// The current-programme block shows only when a programme title exists; otherwise the
			// zone is hidden so text left from an earlier channel is not seen.
			if (!(currentChannel.getDescription().isEmpty())) {
				currentZone.setVisibility(LinearLayout.VISIBLE);
				currentTitleView.setText(currentChannel.getDescription());
				String startTime = currentChannel.getLanguage();
				startCurrentView.setText(AppUtils.formatTime(startTime));
				String endTime = currentChannel.getAuthor();
				endCurrentView.setText(AppUtils.formatTime(endTime));
				descCurrentView.setText(currentChannel.getCategory());
				// Progress is computed from the start and end strings and animated to that value
				// over 500 ms instead of being set at once.
				int progress = AppUtils.calculateProgress(startTime, endTime);
				ObjectAnimator animation = ObjectAnimator.ofInt(epgProgressBar, "progress", progress);
				animation.setDuration(500);
				animation.setInterpolator(new DecelerateInterpolator());
				animation.start();
			}
			else {
				currentZone.setVisibility(LinearLayout.INVISIBLE);
			}
			// The next-programme block follows the same rule, keyed on the note field.
			if (!(currentChannel.getNote().isEmpty())) {
				nextZone.setVisibility(LinearLayout.VISIBLE);
				nextTitleView.setText(currentChannel.getNote());
				startNextView.setText(AppUtils.formatTime(currentChannel.getIcon()));
				endNextView.setText(AppUtils.formatTime(currentChannel.getThumbnail()));
				descNextView.setText(currentChannel.getTags());
			}
			else {
				nextZone.setVisibility(LinearLayout.INVISIBLE);
			}

			infoBarShowing = true;
			// A fresh Timer for each showing; PlayerTimerTask runs once, 5000 ms later.
			infoBarTimer = new Timer();
			infoBarTimer.schedule(new PlayerTimerTask(this), 5000);
		}
		else {
			infoBar.setVisibility(LinearLayout.INVISIBLE);
			// Null until the bar has been shown once.
			if(infoBarTimer != null) {
				infoBarTimer.cancel();
			}
            // A bouquet load with an empty id starts only when the shared AppConfig cache is null
            // or empty.
            if(AppConfig.getInstance().bouquets == null || AppConfig.getInstance().bouquets.isEmpty()){
            	BouquetsLoadTask bouquetTask = new BouquetsLoadTask(this);
            	bouquetTask.execute("");
            }
			// Managed dialog id 1, built by onCreateDialog on first use and reused afterwards.
			showDialog(1);
		}
	}
	
	/**
	 * Only hides the view; infoBarShowing and infoBarTimer are left untouched.
	 */
	final void hideEpgBar() {
		if (infoBar.getVisibility() == LinearLayout.VISIBLE)
			infoBar.setVisibility(LinearLayout.INVISIBLE);
	}

	/**
	 * Gives the video view the music stream's volume as a fraction of its maximum. For example,
	 * level 5 of 15 gives 0.333; curVol is a float, so the division is not integer division.
	 */
	final void adjustVolume() {				
		int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volFinal = (curVol / maxVol);
		
		if(videoView != null){
			videoView.setVolume(volFinal);
		}
	}
	
	/**
	 * Converts the device-wide received byte count to mebibytes; for example, 52,428,800 bytes
	 * gives 50.0. It returns -1.0 if the read throws.
	 */
	public double getRxMegabytes(Context context) {
		double bytesAvailable = -1.0;
        try {
        	long bytes = TrafficStats.getTotalRxBytes();
        	bytesAvailable = (double)bytes/(1024L*1024L);
        }
        catch(Exception e){
        	  Crashlytics.logException(e);
              e.printStackTrace();
              bytesAvailable = -1.0;
        }
    	
        return bytesAvailable;
    }
    
    public void stopVideo() {    	
	    // Dismissed first so that a busy indicator from an earlier load does not outlast the
	    // stopped video.
	    if(busyDialog != null && busyDialog.isShowing()) busyDialog.dismiss();
		if(videoView != null) {
			videoView.stopPlayback();
		}
	}
	
	public void onSeekChanged(int progress) {
	}

	/**
	 * Every caller here passes the channel's name field as the url. Each call stops what is
	 * playing and starts a new StreamUrlTask, which becomes loadTask.
	 */
	public void playUrl(String url) {
		if (videoView != null) {						
			stopVideo();
			loadTask = new StreamUrlTask(this);			
			loadTask.execute(url);
		}
	}
	
    @Override
    public void onBackPressed() {
        // super is not called, so Back alone never closes the activity; only the Yes button does,
        // through PlayerCloseListener.
        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("Closing Activity")
        .setMessage("Are you sure you want to close this activity?")
        .setPositiveButton("Yes", new PlayerCloseListener(this)).setNegativeButton("No", null).show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, and Realm must be opened
        // before the repository reads the code.
        setContentView(R.layout.videoview);
        realmConfig = new RealmConfiguration.Builder(this).build();
        realm = Realm.getInstance(realmConfig);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Chargement ...");
        progressDialog.show();
        channelRepository = new PageRepository();
        activationCode = channelRepository.getLatestCode(realm);
        // Login runs only for a non-empty code other than the literal "ABCD"; any other value
        // sends the user to MainActivity.
        if(!activationCode.isEmpty() && !activationCode.equals("ABCD")) {
        	try{
            	new LoginTask(this).execute(activationCode);
            } 
            catch (Exception e) {
            	  Crashlytics.logException(e);
                  e.printStackTrace();
            } 
        }
        else
        {
        	Intent mainIntent = new Intent(VolkaPlayer.this, MainActivity.class);
        	mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(mainIntent);
        	// finish() does not return from onCreate, so the setup below still runs for this
        	// instance.
        	finish();
        }
        analyticsTracker = ((VolkaApplication) getApplication()).getTracker();
        gestureDetector = new GestureDetector(this, this);
        gestureDetector.setOnDoubleTapListener(this);
        // An empty Page, so that menu and toggle code can read its title before any channel plays.
        currentChannel = new Page();
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
        // BIND_AUTO_CREATE creates the service if needed; the connection callback arrives later,
        // not during this call.
        bindService(new Intent(this, rtmpService.class), serviceConnection, BIND_AUTO_CREATE);
        videoView = (VideoView) findViewById(R.id.tutView);
        videoView.setHwAcceleration(true);
        videoView.setBackgroundResource(R.drawable.bg);
        activity = this;
        infoBar = (LinearLayout) findViewById(R.id.epg_info_bar);
        currentZone = (LinearLayout) findViewById(R.id.epg_current_zone);
		nextZone = (LinearLayout) findViewById(R.id.epg_next_zone);
		channelNameView =  (TextView) infoBar.findViewById(R.id.epg_channel_name);
		currentDateView =  (TextView) infoBar.findViewById(R.id.epg_info_bar_current_date);
		rxView =  (TextView) infoBar.findViewById(R.id.epg_info_bar_rx);
		currentTitleView =  (TextView) infoBar.findViewById(R.id.epg_current);
		startCurrentView =  (TextView) infoBar.findViewById(R.id.epg_start_current);
		endCurrentView =  (TextView) infoBar.findViewById(R.id.epg_end_current);
		descCurrentView =  (TextView) infoBar.findViewById(R.id.epg_desc_current);
		nextTitleView =  (TextView) infoBar.findViewById(R.id.epg_next);
		startNextView =  (TextView) infoBar.findViewById(R.id.epg_start_next);
		endNextView =  (TextView) infoBar.findViewById(R.id.epg_end_next);
		descNextView =  (TextView) infoBar.findViewById(R.id.epg_desc_next);
		epgProgressBar = (ProgressBar) infoBar.findViewById(R.id.epg_current_progress);		
		// -1.0 means the counter read threw. In that case speedUpdateRunnable is never posted.
		rxMegabytes = getRxMegabytes(activity);
		if(rxMegabytes != -1.0) {
			handler.postDelayed(speedUpdateRunnable, 5000);
		}
    }
    
	@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 1:
        	final Dialog dialog = new Dialog(this, R.style.myBackgroundStyle);
            dialog.setContentView(R.layout.dialog_bouquet);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		    params.gravity = Gravity.CENTER;
		    dialog.getWindow().setAttributes(params);
                				
            if(epgInDialog) {
            	dialogEpgLayout = (LinearLayout) dialog.findViewById(R.id.epg_layout);
            	dialogChannelNameView = (TextView) dialog.findViewById(R.id.epg_channel_name);
                dialogCurrentView = (TextView) dialog.findViewById(R.id.epg_current);
                dialogStartCurrentView = (TextView) dialog.findViewById(R.id.epg_start_current);
                dialogEndCurrentView = (TextView) dialog.findViewById(R.id.epg_end_current);
                dialogDescCurrentView = (TextView) dialog.findViewById(R.id.epg_desc_current);
                dialogNextView = (TextView) dialog.findViewById(R.id.epg_next);
                dialogStartNextView = (TextView) dialog.findViewById(R.id.epg_start_next);
                dialogEndNextView = (TextView) dialog.findViewById(R.id.epg_end_next);
                dialogDescNextView = (TextView) dialog.findViewById(R.id.epg_desc_next);
                dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.epg_current_progress);
            }
            channelList = (ListView) dialog.findViewById(R.id.dialog_channel_list);
            channelList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            backButton = (Button) dialog.findViewById(R.id.bouquet_back);
            backButton.setOnClickListener(new BouquetBackListener(VolkaPlayer.this));
            bouquetList = (ListView) dialog.findViewById(R.id.dialog_bouquet_list);
            // Both adapters wrap the activity's own lists, so changes to bouquets or channels
            // appear after notifyDataSetChanged.
            bouquetAdapter = new BouquetAdapter(this, bouquets);                        
            bouquetList.setAdapter(bouquetAdapter);
            channelAdapter = new ChannelAdapter(this, channels);
            channelList.setAdapter(channelAdapter);
            bouquetList.setOnItemClickListener(new BouquetClickListener(VolkaPlayer.this));
            bouquetList.setOnItemSelectedListener(new BouquetSelectListener(VolkaPlayer.this));
            channelList.setOnItemClickListener(new ChannelListClickListener(this, dialog));
            channelList.setOnItemSelectedListener(new ChannelSelectedListener(VolkaPlayer.this));
            // Restores the highlighted channel only when the index falls within the list; -1, or
            // an index from a longer earlier list, is skipped.
            if(currentChannelIndex >= 0 && currentChannelIndex < channels.size()) {
            	Log.i(TAG, "showDialog >> currentChannelPosition " + currentChannelIndex);
            	channelList.setSelection(currentChannelIndex);
            	channelAdapter.notifyDataSetChanged();
            }
   		    // PlayerDismissListener runs whenever the dialog closes.
   		    dialog.setOnDismissListener(new PlayerDismissListener(this));
            return dialog;
        case 2:
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setPositiveButton("UPDATE", new UpdateConfirmListener(this));
    		builder.setNegativeButton("ANNULER", new UpdateCancelListener(this));
    		builder.setMessage("Une nouvelle MAJ de Orbit Vision est disponible. Voulez-vous installer la nouvelle version ?")
    	           .setTitle("ORBIT VISION UPDATE");
    	    // Create the AlertDialog object and return it
            return builder.create();
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The stream is stopped before unbinding; a RemoteException is reported, and the receiver
        // and Realm are still released below.
        super.onDestroy();
        if (playerService != null) {
            try { 	            	
            	playerService.stopStream();
            	unbindService(serviceConnection);
            } 
            catch (RemoteException e) {
                Crashlytics.logException(e);
            	e.printStackTrace();
            }
		}
        unregisterReceiver(volumeReceiver);
        // Closed last; the Realm instance cannot be used after close.
        realm.close();
    }

    @Override
    public boolean onDoubleTap(MotionEvent arg0) {
        // This callback and the similar ones below only log, and returning false leaves the event
        // unconsumed.
        Log.i("onDoubleTap", "perform ..");
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent arg0) {
        Log.i("onDoubleTapEvent", "perform ..");
        return false;
    }

    @Override
    public boolean onDown(MotionEvent arg0) { 
        Log.i("onDown", "perform ..");
    	return false; //true = action has been consumed
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i("onFling", "perform ..");
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {      
    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
    		switch (keyCode) {
    	    case KeyEvent.KEYCODE_DPAD_UP: case KeyEvent.KEYCODE_PAGE_UP: case KeyEvent.KEYCODE_CHANNEL_UP:
    	        // Up keys move to the next index, clamped at the last entry. With 10 channels at
    	        // index 9, index 10 fails the check and channel 9 is replayed. From -1, the first
    	        // press plays channel 0.
    	        if(channels != null && channels.size() > 0) {
    	        	int index = currentChannelIndex + 1;
    	        	int length = channels.size();
    	        	if(index < length){
    	        		currentChannel = channels.get(index);
    	        		currentChannelIndex = index;
    	        		playUrl(currentChannel.getName());
    	        	}
    	        	else {
    	        		currentChannel = channels.get(length - 1);
	        			currentChannelIndex = length - 1;
	        			playUrl(currentChannel.getName());
    	        	}
    	        }
    	        break;
    	    case KeyEvent.KEYCODE_DPAD_DOWN: case KeyEvent.KEYCODE_PAGE_DOWN: case KeyEvent.KEYCODE_CHANNEL_DOWN:
    	        if(channels != null && channels.size() > 0) {
    	        	// Down keys move to the previous index, clamped at 0. From index 1, the result
    	        	// 0 fails index > 0, but the else branch picks channel 0 anyway; from 0, -1
    	        	// also lands on 0. Each press restarts playback, even when the index stays the
    	        	// same.
    	        	int index = currentChannelIndex - 1;
    	        	if(index > 0 && channels.size() > index) {
    	        		currentChannel = channels.get(index);
	        			currentChannelIndex = index;
	        			playUrl(currentChannel.getName());
    	        	}
    	        	else {
    	        		currentChannel = channels.get(0);
	        			currentChannelIndex = 0;
	        			playUrl(currentChannel.getName());
    	        	}
    	        }
    	        break;
    	     case KeyEvent.KEYCODE_ENTER: case KeyEvent.KEYCODE_DPAD_CENTER:
    	     	toggleEpgInfo();
    	        break;
    	    }
		}
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLongPress(MotionEvent event) {
    	Log.i("OnLongPress", "perform openOptionsMenu");
    	// Long press is the touch route to the options menu.
    	openOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for the items handled here; only unknown ids defer to super.
        boolean r = false;
        switch (item.getItemId()) {
        case R.id.action_show_list:
        	// The same lazy bouquet load as in toggleEpgInfo, done before the list dialog opens.
        	if(AppConfig.getInstance().bouquets == null || AppConfig.getInstance().bouquets.isEmpty()){
            	BouquetsLoadTask bouquetTask = new BouquetsLoadTask(this);
            	bouquetTask.execute("");
            }
            showDialog(1);
            break;
        case R.id.action_add_favoris:
            // Favourites are toggled by the current title: an existing page is deleted, otherwise
            // a new Page with the current name, title and url is saved. favoriteMenuItem was
            // captured by onPrepareOptionsMenu, which runs before the menu is shown.
            Page existingPage = channelRepository.findPageByTitle(realm, currentChannel.getTitle());
            try {
                if(existingPage != null) {
                    channelRepository.deletePage(currentChannel.getTitle(), realm);
                    favoriteMenuItem.setIcon(R.drawable.icon_favoris_init);
                    Toast.makeText(getApplicationContext(), "This channal is deleted from the favorite list.", Toast.LENGTH_SHORT).show();
                }
                else {
                    Page page =  new Page();
                    page.setName(currentChannel.getName());
                    page.setTitle(currentChannel.getTitle());
                    page.setUrl(currentChannel.getUrl());
                    channelRepository.savePage(page, realm);
                    Toast.makeText(getApplicationContext(), currentChannel.getTitle() + " is added to the favorite list.", Toast.LENGTH_SHORT).show();
                    favoriteMenuItem.setIcon(R.drawable.icon_favoris_active);
                }
            }
            catch(Exception e){
                Crashlytics.logException(e);
                e.printStackTrace();
            }
            break;
        case R.id.action_favoris:
            Intent intent = new Intent(this, FavorisActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
		case R.id.action_authentification:
			// Runs SubscriptionCheckTask with no arguments.
			new SubscriptionCheckTask(this).execute();
			break;
		case R.id.action_logout:
	        // Logout needs confirmation: PlayerExitListener handles Valider and
	        // PlayerCancelListener handles Annuler.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setPositiveButton("Valider", new PlayerExitListener(this));
	        builder.setNegativeButton("Annuler", new PlayerCancelListener(this));
	        builder.setMessage("Voulez vous réellement se déconnecter et quitter l'application ?")
	               	.setTitle("Déconnexion");

            AlertDialog dialog = builder.create();
            dialog.show();
			break;
        default:
        	r = super.onOptionsItemSelected(item);        	
            break;
        }
        return r;
    }

    @Override    
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Kept so that onOptionsItemSelected can flip the icon after a favourite is added or
        // removed; the icon shows whether the current title is stored.
        favoriteMenuItem = menu.findItem(R.id.action_add_favoris);
        if(channelRepository.hasPage(currentChannel.getTitle(), realm))
            favoriteMenuItem.setIcon(R.drawable.icon_favoris_active);
        else
            favoriteMenuItem.setIcon(R.drawable.icon_favoris_init);
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        try { 	
            // Set by FavorisItemClickListener before it starts this activity. It is not cleared
            // here, so each resume while it stays set replays that favourite, as long as the page
            // is still stored.
            String favoriteTitle = AppConfig.selectedChannelTitle;
            if (favoriteTitle != null && !favoriteTitle.isEmpty()) {
                Page page = channelRepository.findPageByTitle(realm, favoriteTitle);
                if (page != null) {
                    currentChannel.setName(page.getName());
                    currentChannel.setTitle(page.getTitle());
                    currentChannel.setUrl(page.getUrl());
                    playUrl(currentChannel.getName());
                }
            }
        }
        catch(Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        // A new Timer on each resume, running SpeedTimerTask once after 1000 ms.
        pollTimer = new Timer();
        pollTimer.schedule(new SpeedTimerTask(this), 1000);
        analyticsTracker.setScreenName("VolkaPlayer");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The size class is masked out of screenLayout; only LARGE and XLARGE put the EPG in the
        // dialog.
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
        		|| (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ) {
            epgInDialog = true;
            Log.i(TAG, "showEPGinDialog LARGE/XLARGE=" + epgInDialog);
        }
        else {
            epgInDialog = false;
            Log.i(TAG, "showEPGinDialog not LARGE/XLARGE=" + epgInDialog);
        }
        Log.i(TAG, "showEPGinDialog info : " + epgInDialog);
        Log.i(TAG, "Device Resolution = " + getDensityBucket(this));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the stream url, kept in the channel's name field, under the key "url".
        savedInstanceState.putString("url", currentChannel.getName());
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("onScroll", "perform ..");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
        Log.i("onShowPress", "perform ..");
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent arg0) {
        Log.i("onSingleTapConfirmed", "perform ..");
        // A confirmed single tap, which excludes the first tap of a double tap, toggles the info
        // bar just as Enter does.
        toggleEpgInfo();
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        Log.i("onSingleTapUp", "perform ..");
    	return false; //true = action has been consumed
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Every touch goes to the detector first; its result is ignored and the super result is
        // returned.
        this.gestureDetector.onTouchEvent(me);
        return super.onTouchEvent(me);
    }	
}
