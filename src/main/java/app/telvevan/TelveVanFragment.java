/*
 * Shows the ongoing events for the user's stored game. When the view is created, the fragment
 * posts the user id and game id to an events endpoint through the shared Volley queue, parses the
 * JSON reply into CompletedEvent objects, and hands that list to one of five nested RecyclerView
 * adapters chosen by the game id. All adapters inflate the same row layout and differ only in
 * which cells they fill or hide. A loading dialog covers the request, and each reply or error path
 * dismisses it and switches visibility among the list, the shimmer placeholder and the no-matches
 * layout. Destroying the view cancels the request by its fragment tag.
 */
package app.telvevan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import app.data.CompletedEvent;
import app.data.LoadingDialog;
import app.data.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapters are inner, non-static classes, so they can call getActivity() and startActivity()
 * on this fragment directly.
 */
public final class TelveVanFragment extends Fragment {


/**
 * Log tag and the endpoint that loadOngoingEvents posts to; both are final and assigned once in
 * the constructor.
 */
private final String  logTag,eventsUrl;

/**
 * Receives whichever adapter the game id selects; its visibility is swapped against the shimmer
 * and the empty-state layout.
 */
public RecyclerView ongoingMarchesView;

/**
 * Obtained from the singleton in onCreateView; only used there to reach the shared request queue.
 */
private VolleySingleton volleySingleton;

/**
 * Queue shared through the singleton; onDestroyView cancels through it, so onCreateView must have
 * assigned it before the view is destroyed.
 */
private RequestQueue requestQueue;

/**
 * Shown when the request starts; the success, non-success status, parse-error and network-error
 * paths each dismiss it.
 */
public LoadingDialog progressDialog;

/**
 * Placeholder shown while loading; every finished request hides it, whatever the outcome.
 */
public ShimmerFrameLayout shimmerViewContainer;

/**
 * Read from preferences in onCreateView; sent as the game_id POST parameter and also used as the
 * switch key that picks the adapter.
 */
public String gameId;

/**
 * Source of both the game id and the user id sent with the request.
 */
private UserPreferences preferences;

/**
 * Empty-state layout, made visible whenever no event list can be shown.
 */
public LinearLayout noMatchesLayout;

/**
 * Raw map that clearCachedViews empties when the view is destroyed; it starts null.
 */
private HashMap cachedViews;


/**
 * Fragments need a public no-argument constructor so the system can recreate them, and the final
 * fields must be set here.
 */
public TelveVanFragment() {
	this.logTag="FragmentTelveVan";
	this.eventsUrl="https://games-api.example/StarWar_Api/starWarApi/production/get_ongoing_events.php";
}

	/**
	 * Inflates the layout, wires up the queue, dialog and preferences, binds the views, then
	 * starts the load. The order matters, because loadOngoingEvents reads progressDialog,
	 * preferences, gameId and all three views, so they must be assigned before it runs.
	 * requireNonNull throws if the fragment is not attached to an activity.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.fragment_fragment_live_games, container, false);
		volleySingleton=VolleySingleton.companion.getInstance();
		requestQueue=volleySingleton.getRequestQueue();
		progressDialog=new LoadingDialog(Objects.requireNonNull(getActivity()));
		preferences=new UserPreferences(Objects.requireNonNull(getActivity()));
		gameId=preferences.getGameId();
		noMatchesLayout=rootView.findViewById(R.id.noMatchesLL);
		shimmerViewContainer=rootView.findViewById(R.id.shimmer_view_container);
		ongoingMarchesView=rootView.findViewById(R.id.ongoingMarches);
		// Without a layout manager the RecyclerView lays out no rows; this one stacks them
		// vertically.
		ongoingMarchesView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Runs on every view creation, so recreating the view sends a fresh request.
		loadOngoingEvents();
	   return rootView;
	}







	/**
	 * Sends one POST and turns the reply into an adapter. Only a status of "1" with a nonempty
	 * events array fills the list. A status other than "1", an empty array, a JSON error or a
	 * network error each end the same way: the dialog is dismissed, the shimmer and list are
	 * hidden, and the empty-state layout is shown. Volley delivers both callbacks on the main
	 * thread, which is why views are changed directly inside them.
	 */
	private void loadOngoingEvents() {
		
		// Built fresh on each call and captured by the response lambda; the chosen adapter keeps
		// this same list instance.
		final ArrayList<CompletedEvent> eventsList=new ArrayList<>();
		// Shown before the request is queued, so each callback path must dismiss it.
		progressDialog.getDialog().show();
		StringRequest stringRequest=new StringRequest(Request.Method.POST, eventsUrl, response -> {

			try {
				// Logs the raw reply before parsing, so a malformed body is still visible in the
				// log.
				Log.d(logTag,response);
				JSONObject jsonObject=new JSONObject(response);
					// getString throws JSONException when status is absent, which routes control
					// to the catch block rather than the else branch.
					if ("1".equals(jsonObject.getString("status"))) {
						progressDialog.getDialog().dismiss();
						// Throws if events is missing or is not an array, which also leads to the
						// catch block.
						JSONArray jsonArray=jsonObject.getJSONArray("events");
						if (jsonArray.length()>0) {
							// The length is read once. Every field below uses getString, so one
							// missing key on any element throws and drops the whole list, ending
							// in the empty-state path.
							for (int i=0, length=jsonArray.length();i<length;i++) {
								JSONObject object=jsonArray.getJSONObject(i);
								String id,game_id,event_id,event_name,event_banner,event_logo,event_date,event_time,win_prize_title,per_kill_title,entry_fee_title,
										type_title,version_title,map_title,win_prize,per_kill,entry_fee,type,version,map,youtube,time;
								id=object.getString("id");
								game_id=object.getString("game_id");
								event_id=object.getString("event_id");
								event_name=object.getString("event_name");
								event_banner=object.getString("event_banner");
								event_logo=object.getString("event_logo");
								event_date=object.getString("event_date");
								event_time=object.getString("event_time");
								win_prize_title=object.getString("win_prize_title");
								per_kill_title=object.getString("per_kill_title");
								entry_fee_title=object.getString("entry_fee_title");
								type_title=object.getString("type_title");
								version_title=object.getString("version_title");
								map_title=object.getString("map_title");
								win_prize=object.getString("win_prize");
								per_kill=object.getString("per_kill");
								entry_fee=object.getString("entry_fee");
								type=object.getString("type");
								version=object.getString("version");
								map=object.getString("map");
								youtube=object.getString("youtube");
								time=object.getString("time");

								// Copies each parsed string into the model. type, version, map and
								// youtube are stored through setMatchType, setMatchVersion,
								// setMatchMap and setYoutubeUrl, which are the getters the
								// adapters read back.
								CompletedEvent event=new CompletedEvent();
								event.setId(id);
								event.setGameId(game_id);
								event.setEventId(event_id);
								event.setEventName(event_name);
								event.setEventBanner(event_banner);
								event.setEventLogo(event_logo);
								event.setEventDate(event_date);
								event.setEventTime(event_time);
								event.setWinPrizeTitle(win_prize_title);
								event.setPerKillTitle(per_kill_title);
								event.setEntryFeeTitle(entry_fee_title);
								event.setTypeTitle(type_title);
								event.setVersionTitle(version_title);
								event.setMapTitle(map_title);
								event.setWinPrize(win_prize);
								event.setPerKill(per_kill);
								event.setEntryFee(entry_fee);
								event.setMatchType(type);
								event.setMatchVersion(version);
								event.setMatchMap(map);
								event.setYoutubeUrl(youtube);
								event.setTime(time);

								eventsList.add(event);
							}

								// Picks an adapter by the stored game id. The values 1 and 6
								// through 11 share EventsAdapter; 2, 3, 4 and 5 each get their own
								// class. Any other value sets no adapter here, yet the visibility
								// changes below still run.
								switch (gameId) {
									case "1":
									case "6":
									case "7":
									case "8":
									case "9":
									case "10":
									case "11":
									 EventsAdapter eventsAdapter=new EventsAdapter(eventsList);
									 ongoingMarchesView.setAdapter(eventsAdapter);
										break;
									case "2":
										FreeFireEventsAdapter ffEventsAdapter=new FreeFireEventsAdapter(eventsList);
										ongoingMarchesView.setAdapter(ffEventsAdapter);
										break;
									case "3":
										CroEventsAdapter croEventsAdapter=new CroEventsAdapter(eventsList);
										ongoingMarchesView.setAdapter(croEventsAdapter);
										break;
									case "5":
										CodEventsAdapter codEventsAdapter=new CodEventsAdapter(eventsList);
										ongoingMarchesView.setAdapter(codEventsAdapter);
										break;
										
									case "4":
										CriEventsAdapter criEventsAdapter=new CriEventsAdapter(eventsList);
										ongoingMarchesView.setAdapter(criEventsAdapter);
										break;
								}

							// Reached only for a nonempty array; the list replaces both the
							// shimmer and the empty-state layout.
							ongoingMarchesView.setVisibility(View.VISIBLE);
							shimmerViewContainer.setVisibility(View.GONE);
							noMatchesLayout.setVisibility(View.GONE);
						}

						else {
							// Status was "1" but the events array was empty. The dialog was
							// already dismissed above, so only the visibility changes remain.
							ongoingMarchesView.setVisibility(View.GONE);
							noMatchesLayout.setVisibility(View.VISIBLE);
							shimmerViewContainer.setVisibility(View.GONE);
						}

					}

					else {
						// Any status other than "1" is treated the same as having no events.
						progressDialog.getDialog().dismiss();
						noMatchesLayout.setVisibility(View.VISIBLE);
						shimmerViewContainer.setVisibility(View.GONE);
						ongoingMarchesView.setVisibility(View.GONE);
					}

					// Logged a second time after parsing; runs only when no exception was thrown.
					Log.d(logTag,response);
			} catch (JSONException e) {
				// Malformed JSON, a missing key or a wrong type anywhere in the reply lands here
				// and shows the empty state.
				progressDialog.getDialog().dismiss();
				noMatchesLayout.setVisibility(View.VISIBLE);
				shimmerViewContainer.setVisibility(View.GONE);
				ongoingMarchesView.setVisibility(View.GONE);
			}
		}, error -> {
			// String.valueOf turns a null error message into the text "null" before logging.
			Log.d(logTag,String.valueOf(error.getMessage()));
			progressDialog.getDialog().dismiss();
			noMatchesLayout.setVisibility(View.VISIBLE);
			shimmerViewContainer.setVisibility(View.GONE);
			ongoingMarchesView.setVisibility(View.GONE);
		}) {
			// Volley calls this while building the POST body and form-encodes the map. It reads
			// preferences and gameId at that moment, so both must already be set.
			@Override
			protected Map<String, String> getParams() {
				Map<String,String> params=new HashMap<>();
				params.put("user_id",preferences.getUserId());
				params.put("game_id",gameId);
				return params;
			}
		};

		// Sets a 100000 ms timeout, zero retries and a backoff multiplier of 1. The result is one
		// attempt that can wait up to 100 seconds before the error callback runs.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000,0,1));
		// Tagging with the fragment lets onDestroyView cancel this request with cancelAll(this). A
		// cancelled Volley request delivers neither callback, so no view is touched after
		// destruction.
		stringRequest.setTag(this);
		requestQueue.add(stringRequest);
	}



	/**
	 * Default row binder: fills every label and value cell of custom_ongoing_events from a
	 * CompletedEvent, loads the banner and logo with Picasso, and wires the spectate button to
	 * open the event's video.
	 */
	public final class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventViewHolder> {

		/**
		 * Overwritten by the constructor argument, so the adapter holds the fragment's list by
		 * reference.
		 */
		private ArrayList<CompletedEvent> events=new ArrayList<>();

		private final LayoutInflater inflater;


		 public EventsAdapter(ArrayList<CompletedEvent> eventsList) {
			events=eventsList;
			// Inflater tied to the hosting activity, taken once when the adapter is built.
			inflater=LayoutInflater.from(getActivity());
		}


		@NonNull
		@Override
		public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// attachToRoot is false because the RecyclerView attaches the row itself; passing
			// parent still applies the XML layout params.
			View view= inflater.inflate(R.layout.custom_ongoing_events,parent,false);
			return new EventViewHolder(view);
		}


		@Override
		public int getItemCount() {
			return events.size();
		}

		@Override
		public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
			// Despite its name, this local holds a single event. It is final so the click listener
			// below can capture it.
			final CompletedEvent eventsList=events.get(position);

			holder.winPrizeTitle.setText(eventsList.getWinPrizeTitle());
			holder.perKillTitle.setText(eventsList.getPerKillTitle());
			holder.entryFeeTitle.setText(eventsList.getEntryFeeTitle());
			holder.typeTitle.setText(eventsList.getTypeTitle());
			holder.versionTitle.setText(eventsList.getVersionTitle());
			holder.mapTitle.setText(eventsList.getMapTitle());

			holder.titleText.setText(eventsList.getEventName());
			// Builds the date line; for example, date D and time T give "Time: D at T".
			String timedate="Time: "+eventsList.getEventDate()+" at "+eventsList.getEventTime();
			holder.timeDateText.setText(timedate);
			holder.winPrizeText.setText(eventsList.getWinPrize());
			holder.perKillText.setText(eventsList.getPerKill());
			holder.entryFeeText.setText(eventsList.getEntryFee());
			holder.matchTypeText.setText(eventsList.getMatchType());
			holder.matchVersionText.setText(eventsList.getMatchVersion());
			holder.matchMapText.setText(eventsList.getMatchMap());

			// The play-button row is hidden on every bind; only the spectate button is active in
			// this list.
			holder.playButtonLayout.setVisibility(View.GONE);
			String bannerS=eventsList.getEventBanner();
			// The banner appears only for a non-null, nonempty file name, which is appended to the
			// images base path. Setting VISIBLE explicitly matters because a recycled holder may
			// have been hidden by an earlier row.
			if (bannerS != null && bannerS.length()!=0) {
				holder.bannerImage.setVisibility(View.VISIBLE);
				RequestCreator picasso=Picasso.get()
						.load("https://games-api.example/StarWar_Api/starWarApi/images/"+bannerS);
				// The same drawable serves as the loading placeholder and as the fallback when the
				// download fails.
				picasso.placeholder(R.mipmap.pubg_banner);
				picasso.error(R.mipmap.pubg_banner);
				// Picasso's into() replaces any earlier request for this ImageView, so a recycled
				// row does not later show an old banner.
				picasso.into(holder.bannerImage);
			}
			else {
				holder.bannerImage.setVisibility(View.GONE);
			}

			// Re-registered on every bind, so the listener always refers to the event now shown in
			// this holder.
			holder.spectateButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String videoUrl=eventsList.getYoutubeUrl();

						// A value starting with "http" is treated as a full URL and sent to the
						// YouTube app package. Anything else is taken as a bare video id: for
						// example, id X becomes the URI vnd.youtube:X.
						if (videoUrl.startsWith("http")) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(videoUrl));
							intent.setPackage("com.google.android.youtube");
							startActivity(intent);
						}
						else {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("vnd.youtube:" + videoUrl)));
						}

					}
			});


			// The logo follows the banner's rule, but the view is never hidden. With no file name,
			// the pending request is cancelled and the drawable cleared, so a recycled row does
			// not keep an earlier event's logo.
			String logoUrl=eventsList.getEventLogo();
			if (logoUrl != null && logoUrl.length()!=0) {
				RequestCreator picasso=Picasso.get()
						.load("https://games-api.example/StarWar_Api/starWarApi/images/"+logoUrl);
				picasso.placeholder(R.mipmap.ic_star_logo);
				picasso.error(R.mipmap.ic_star_logo);
				picasso.into(holder.logoImage);
			} else {
				Picasso.get().cancelRequest(holder.logoImage);
				holder.logoImage.setImageDrawable(null);
			}

		}

		/**
		 * Looks up each row view once when the holder is created, so binding does not repeat
		 * findViewById calls.
		 */
		public final class EventViewHolder extends RecyclerView.ViewHolder {

			private final ImageView bannerImage, logoImage;

			private final TextView winPrizeTitle,perKillTitle,entryFeeTitle,typeTitle,versionTitle,mapTitle;
			private final TextView titleText, timeDateText, winPrizeText, perKillText, entryFeeText, matchTypeText,
					matchVersionText, matchMapText;
			private final Button spectateButton;
			private final LinearLayout playButtonLayout;

			public EventViewHolder(View v) {
				super(v);
				bannerImage=v.findViewById(R.id.mainTopBanner);
				logoImage=v.findViewById(R.id.img);
				titleText=v.findViewById(R.id.title);
				timeDateText=v.findViewById(R.id.timedate);
				winPrizeText=v.findViewById(R.id.winPrize);
				perKillText=v.findViewById(R.id.perKill);
				entryFeeText=v.findViewById(R.id.entryFee);
				matchTypeText=v.findViewById(R.id.matchType);
				matchVersionText=v.findViewById(R.id.matchVersion);
				matchMapText=v.findViewById(R.id.matchMap);
				playButtonLayout=v.findViewById(R.id.playButtonLL);
				spectateButton=v.findViewById(R.id.spectateButton);
				winPrizeTitle=v.findViewById(R.id.win_prize_title);
				perKillTitle=v.findViewById(R.id.per_kill_title);
				entryFeeTitle=v.findViewById(R.id.entry_fee_title);
				typeTitle=v.findViewById(R.id.type_title);
				versionTitle=v.findViewById(R.id.version_title);
				mapTitle=v.findViewById(R.id.map_title);
			}
		}
	}



	/**
	 * Chosen for game id 2; it binds the same fields in the same way as EventsAdapter.
	 */
	public final class FreeFireEventsAdapter extends RecyclerView.Adapter<FreeFireEventsAdapter.FreeFireEventViewHolder> {

		private ArrayList<CompletedEvent> events=new ArrayList<>();

		private final LayoutInflater inflater;


		 public FreeFireEventsAdapter(ArrayList<CompletedEvent> eventsList) {
			events=eventsList;
			// Inflater tied to the hosting activity, taken once when the adapter is built.
			inflater=LayoutInflater.from(getActivity());
		}


		@NonNull
		@Override
		public FreeFireEventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view= inflater.inflate(R.layout.custom_ongoing_events,parent,false);
			return new FreeFireEventViewHolder(view);
		}


		@Override
		public int getItemCount() {
			return events.size();
		}

		@Override
		public void onBindViewHolder(@NonNull FreeFireEventViewHolder holder, int position) {
			// Final so the spectate listener can capture this row's event.
			final CompletedEvent eventsList=events.get(position);

			holder.winPrizeTitle.setText(eventsList.getWinPrizeTitle());
			holder.perKillTitle.setText(eventsList.getPerKillTitle());
			holder.entryFeeTitle.setText(eventsList.getEntryFeeTitle());
			holder.typeTitle.setText(eventsList.getTypeTitle());
			holder.versionTitle.setText(eventsList.getVersionTitle());
			holder.mapTitle.setText(eventsList.getMapTitle());

			holder.titleText.setText(eventsList.getEventName());
			String timedate="Time: "+eventsList.getEventDate()+" at "+eventsList.getEventTime();
			holder.timeDateText.setText(timedate);
			holder.winPrizeText.setText(eventsList.getWinPrize());
			holder.perKillText.setText(eventsList.getPerKill());
			holder.entryFeeText.setText(eventsList.getEntryFee());
			holder.matchTypeText.setText(eventsList.getMatchType());
			holder.matchVersionText.setText(eventsList.getMatchVersion());
			holder.matchMapText.setText(eventsList.getMatchMap());

			// The play-button row is hidden on every bind in this adapter as well.
			holder.playButtonLayout.setVisibility(View.GONE);
			String bannerS=eventsList.getEventBanner();
			// A non-null, nonempty banner name makes the image visible and starts a Picasso load;
			// otherwise the view collapses.
			if (bannerS != null && bannerS.length()!=0) {
				holder.bannerImage.setVisibility(View.VISIBLE);
				RequestCreator picasso=Picasso.get()
						.load("https://games-api.example/StarWar_Api/starWarApi/images/"+bannerS);
				picasso.placeholder(R.mipmap.pubg_banner);
				picasso.error(R.mipmap.pubg_banner);
				picasso.into(holder.bannerImage);
			}
			else {
				holder.bannerImage.setVisibility(View.GONE);
			}

			holder.spectateButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A full "http" URL opens in the YouTube app package; any other value is
						// passed as an id through the vnd.youtube scheme.
						String videoUrl=eventsList.getYoutubeUrl();
						if (videoUrl.startsWith("http")) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(videoUrl));
							intent.setPackage("com.google.android.youtube");
							startActivity(intent);
						}
						else {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("vnd.youtube:" + videoUrl)));
						}

					}
			});


			// With no logo name, the request is cancelled and the image cleared, so a reused
			// holder shows nothing stale.
			String logoUrl=eventsList.getEventLogo();
			if (logoUrl != null && logoUrl.length()!=0) {
				RequestCreator picasso=Picasso.get()
						.load("https://games-api.example/StarWar_Api/starWarApi/images/"+logoUrl);
				picasso.placeholder(R.mipmap.ic_star_logo);
				picasso.error(R.mipmap.ic_star_logo);
				picasso.into(holder.logoImage);
			} else {
				Picasso.get().cancelRequest(holder.logoImage);
				holder.logoImage.setImageDrawable(null);
			}

		}

		/**
		 * Caches the same row views as the other holders.
		 */
		public final class FreeFireEventViewHolder extends RecyclerView.ViewHolder {

			private final ImageView bannerImage, logoImage;

			private final TextView winPrizeTitle,perKillTitle,entryFeeTitle,typeTitle,versionTitle,mapTitle;
			private final TextView titleText, timeDateText, winPrizeText, perKillText, entryFeeText, matchTypeText,
					matchVersionText, matchMapText;
			private final Button spectateButton;
			private final LinearLayout playButtonLayout;

			public FreeFireEventViewHolder(View v) {
				super(v);
				bannerImage=v.findViewById(R.id.mainTopBanner);
				logoImage=v.findViewById(R.id.img);
				titleText=v.findViewById(R.id.title);
				timeDateText=v.findViewById(R.id.timedate);
				winPrizeText=v.findViewById(R.id.winPrize);
				perKillText=v.findViewById(R.id.perKill);
				entryFeeText=v.findViewById(R.id.entryFee);
				matchTypeText=v.findViewById(R.id.matchType);
				matchVersionText=v.findViewById(R.id.matchVersion);
				matchMapText=v.findViewById(R.id.matchMap);
				playButtonLayout=v.findViewById(R.id.playButtonLL);
				spectateButton=v.findViewById(R.id.spectateButton);
				winPrizeTitle=v.findViewById(R.id.win_prize_title);
				perKillTitle=v.findViewById(R.id.per_kill_title);
				entryFeeTitle=v.findViewById(R.id.entry_fee_title);
				typeTitle=v.findViewById(R.id.type_title);
				versionTitle=v.findViewById(R.id.version_title);
				mapTitle=v.findViewById(R.id.map_title);
			}
		}
	}



	/**
	 * Compact binder chosen for game id 4. It hides second_row and fills only the title, date and
	 * three first-row cells, reusing the per-kill cell to show the type title and the match type.
	 */
	public final class CriEventsAdapter extends RecyclerView.Adapter<CriEventsAdapter.CriEventViewHolder> {

		private ArrayList<CompletedEvent> events=new ArrayList<>();

		private final LayoutInflater inflater;


		 public CriEventsAdapter(ArrayList<CompletedEvent> eventsList) {
			events=eventsList;
			inflater=LayoutInflater.from(getActivity());
		}


		@NonNull
		@Override
		public CriEventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view= inflater.inflate(R.layout.custom_ongoing_events,parent,false);

			return new CriEventViewHolder(view);
		}


		@Override
		public int getItemCount() {
			return events.size();
		}

		@Override
		public void onBindViewHolder(@NonNull CriEventViewHolder holder, int position) {
			// Final so the spectate listener can capture this row's event.
			final CompletedEvent eventsList=events.get(position);

			// Hidden on every bind. This adapter never writes matchTypeText, matchVersionText or
			// matchMapText, nor the type, version and map title views.
			holder.secondRow.setVisibility(View.GONE);
			holder.titleText.setText(eventsList.getEventName());
			String timedate="Time: "+eventsList.getEventDate()+" at "+eventsList.getEventTime();
			holder.timeDateText.setText(timedate);
			holder.winPrizeTitle.setText(eventsList.getWinPrizeTitle());
			// The per-kill label receives the type title, and below the per-kill value receives
			// the match type, so that cell shows type data in this adapter.
			holder.perKillTitle.setText(eventsList.getTypeTitle());
			holder.entryFeeTitle.setText(eventsList.getEntryFeeTitle());

			holder.winPrizeText.setText(eventsList.getWinPrize());
			holder.perKillText.setText(eventsList.getMatchType());
			holder.entryFeeText.setText(eventsList.getEntryFee());

			// The play-button row is hidden here as in the other adapters.
			holder.playButtonLayout.setVisibility(View.GONE);
			String bannerS=eventsList.getEventBanner();
			// The banner is shown only when a file name is present; otherwise it collapses, which
			// resets any state left by a recycled row.
			if (bannerS != null && bannerS.length()!=0) {
				holder.bannerImage.setVisibility(View.VISIBLE);
				RequestCreator picasso=Picasso.get()
						.load("https://games-api.example/StarWar_Api/starWarApi/images/"+bannerS);
				picasso.placeholder(R.mipmap.pubg_banner);
				picasso.error(R.mipmap.pubg_banner);
				picasso.into(holder.bannerImage);
			}
			else {
				holder.bannerImage.setVisibility(View.GONE);
			}

			holder.spectateButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String videoUrl=eventsList.getYoutubeUrl();
						// Full URLs go to the YouTube app package; bare ids go through the
						// vnd.youtube scheme.
						if (videoUrl.startsWith("http")) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(videoUrl));
							intent.setPackage("com.google.android.youtube");
							startActivity(intent);
						}
						else {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("vnd.youtube:" + videoUrl)));
						}

					}
			});


			String logoUrl=eventsList.getEventLogo();
			// Cancels and clears the logo when no file name exists, so recycled rows do not show a
			// previous logo.
			if (logoUrl != null && logoUrl.length()!=0) {
				RequestCreator picasso=Picasso.get()
						.load("https://games-api.example/StarWar_Api/starWarApi/images/"+logoUrl);
				picasso.placeholder(R.mipmap.ic_star_logo);
				picasso.error(R.mipmap.ic_star_logo);
				picasso.into(holder.logoImage);
			} else {
				Picasso.get().cancelRequest(holder.logoImage);
				holder.logoImage.setImageDrawable(null);
			}

		}

		/**
		 * Like the other holders, but it also looks up first_row and second_row for the compact
		 * layout.
		 */
		public final class CriEventViewHolder extends RecyclerView.ViewHolder {

			private final ImageView bannerImage, logoImage;

			private final TextView winPrizeTitle,perKillTitle,entryFeeTitle,typeTitle,versionTitle,mapTitle;
			private final TextView titleText, timeDateText, winPrizeText, perKillText, entryFeeText, matchTypeText,
					matchVersionText, matchMapText;
			private final Button spectateButton;
			private final LinearLayout playButtonLayout,firstRow,secondRow;

			public CriEventViewHolder(View v) {
				super(v);
				bannerImage=v.findViewById(R.id.mainTopBanner);
				logoImage=v.findViewById(R.id.img);
				titleText=v.findViewById(R.id.title);
				timeDateText=v.findViewById(R.id.timedate);
				winPrizeText=v.findViewById(R.id.winPrize);
				perKillText=v.findViewById(R.id.perKill);
				entryFeeText=v.findViewById(R.id.entryFee);
				matchTypeText=v.findViewById(R.id.matchType);
				matchVersionText=v.findViewById(R.id.matchVersion);
				matchMapText=v.findViewById(R.id.matchMap);
				playButtonLayout=v.findViewById(R.id.playButtonLL);
				spectateButton=v.findViewById(R.id.spectateButton);
				winPrizeTitle=v.findViewById(R.id.win_prize_title);
				perKillTitle=v.findViewById(R.id.per_kill_title);
				entryFeeTitle=v.findViewById(R.id.entry_fee_title);
				typeTitle=v.findViewById(R.id.type_title);
				versionTitle=v.findViewById(R.id.version_title);
				mapTitle=v.findViewById(R.id.map_title);
				firstRow=v.findViewById(R.id.first_row);
				secondRow=v.findViewById(R.id.second_row);
			}
		}
	}

	/**
	 * Chosen for game id 5; it binds every cell the same way as EventsAdapter.
	 */
	public final class CodEventsAdapter extends RecyclerView.Adapter<CodEventsAdapter.CodEventViewHolder> {

		private ArrayList<CompletedEvent> events=new ArrayList<>();

		private final LayoutInflater inflater;


		 public CodEventsAdapter(ArrayList<CompletedEvent> eventsList) {
			events=eventsList;
			inflater=LayoutInflater.from(getActivity());
		}


		@NonNull
		@Override
		public CodEventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view= inflater.inflate(R.layout.custom_ongoing_events,parent,false);
			return new CodEventViewHolder(view);
		}


		@Override
		public int getItemCount() {
			return events.size();
		}

		@Override
		public void onBindViewHolder(@NonNull CodEventViewHolder holder, int position) {
			// Final so the spectate listener can capture this row's event.
			final CompletedEvent eventsList=events.get(position);

			holder.winPrizeTitle.setText(eventsList.getWinPrizeTitle());
			holder.perKillTitle.setText(eventsList.getPerKillTitle());
			holder.entryFeeTitle.setText(eventsList.getEntryFeeTitle());
			holder.typeTitle.setText(eventsList.getTypeTitle());
			holder.versionTitle.setText(eventsList.getVersionTitle());
			holder.mapTitle.setText(eventsList.getMapTitle());

			holder.titleText.setText(eventsList.getEventName());
			String timedate="Time: "+eventsList.getEventDate()+" at "+eventsList.getEventTime();
			holder.timeDateText.setText(timedate);
			holder.winPrizeText.setText(eventsList.getWinPrize());
			holder.perKillText.setText(eventsList.getPerKill());
			holder.entryFeeText.setText(eventsList.getEntryFee());

			holder.matchTypeText.setText(eventsList.getMatchType());
			holder.matchVersionText.setText(eventsList.getMatchVersion());
			holder.matchMapText.setText(eventsList.getMatchMap());

			// The play-button row is hidden on every bind.
			holder.playButtonLayout.setVisibility(View.GONE);
			String bannerS=eventsList.getEventBanner();
			// A non-null, nonempty banner name triggers a Picasso load into a visible view;
			// otherwise the view collapses.
			if (bannerS != null && bannerS.length()!=0) {
				holder.bannerImage.setVisibility(View.VISIBLE);
				RequestCreator picasso=Picasso.get()
						.load("https://games-api.example/StarWar_Api/starWarApi/images/"+bannerS);
				picasso.placeholder(R.mipmap.pubg_banner);
				picasso.error(R.mipmap.pubg_banner);
				picasso.into(holder.bannerImage);
			}
			else {
				holder.bannerImage.setVisibility(View.GONE);
			}

			holder.spectateButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String videoUrl=eventsList.getYoutubeUrl();
						// Full URLs open in the YouTube app package, and other values are treated
						// as video ids.
						if (videoUrl.startsWith("http")) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(videoUrl));
							intent.setPackage("com.google.android.youtube");
							startActivity(intent);
						}
						else {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("vnd.youtube:" + videoUrl)));
						}

					}
			});


			String logoUrl=eventsList.getEventLogo();
			// With no logo name, the pending load is cancelled and the drawable cleared for the
			// recycled view.
			if (logoUrl != null && logoUrl.length()!=0) {
				RequestCreator picasso=Picasso.get()
						.load("https://games-api.example/StarWar_Api/starWarApi/images/"+logoUrl);
				picasso.placeholder(R.mipmap.ic_star_logo);
				picasso.error(R.mipmap.ic_star_logo);
				picasso.into(holder.logoImage);
			} else {
				Picasso.get().cancelRequest(holder.logoImage);
				holder.logoImage.setImageDrawable(null);
			}

		}

		/**
		 * Caches the shared row views once per holder.
		 */
		public final class CodEventViewHolder extends RecyclerView.ViewHolder {

			private final ImageView bannerImage, logoImage;

			private final TextView winPrizeTitle,perKillTitle,entryFeeTitle,typeTitle,versionTitle,mapTitle;
			private final TextView titleText, timeDateText, winPrizeText, perKillText, entryFeeText, matchTypeText,
					matchVersionText, matchMapText;
			private final Button spectateButton;
			private final LinearLayout playButtonLayout;

			public CodEventViewHolder(View v) {
				super(v);
				bannerImage=v.findViewById(R.id.mainTopBanner);
				logoImage=v.findViewById(R.id.img);
				titleText=v.findViewById(R.id.title);
				timeDateText=v.findViewById(R.id.timedate);
				winPrizeText=v.findViewById(R.id.winPrize);
				perKillText=v.findViewById(R.id.perKill);
				entryFeeText=v.findViewById(R.id.entryFee);
				matchTypeText=v.findViewById(R.id.matchType);
				matchVersionText=v.findViewById(R.id.matchVersion);
				matchMapText=v.findViewById(R.id.matchMap);
				playButtonLayout=v.findViewById(R.id.playButtonLL);
				spectateButton=v.findViewById(R.id.spectateButton);
				winPrizeTitle=v.findViewById(R.id.win_prize_title);
				perKillTitle=v.findViewById(R.id.per_kill_title);
				entryFeeTitle=v.findViewById(R.id.entry_fee_title);
				typeTitle=v.findViewById(R.id.type_title);
				versionTitle=v.findViewById(R.id.version_title);
				mapTitle=v.findViewById(R.id.map_title);
			}
		}
	}


		/**
		 * Chosen for game id 3; it fills the same label and value cells as EventsAdapter.
		 */
		public final class CroEventsAdapter extends RecyclerView.Adapter<CroEventsAdapter.CroEventViewHolder> {

			private ArrayList<CompletedEvent> events=new ArrayList<>();

			private final LayoutInflater inflater;


			public CroEventsAdapter(ArrayList<CompletedEvent> eventsList) {
				events=eventsList;
				inflater=LayoutInflater.from(getActivity());
			}


			@NonNull
			@Override
			public CroEventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				View view= inflater.inflate(R.layout.custom_ongoing_events,parent,false);
				return new CroEventViewHolder(view);
			}


			@Override
			public int getItemCount() {
				return events.size();
			}

			@Override
			public void onBindViewHolder(@NonNull CroEventViewHolder holder, int position) {
				// Final so the spectate listener can capture this row's event.
				final CompletedEvent eventsList=events.get(position);

				holder.winPrizeTitle.setText(eventsList.getWinPrizeTitle());
				holder.perKillTitle.setText(eventsList.getPerKillTitle());
				holder.entryFeeTitle.setText(eventsList.getEntryFeeTitle());
				holder.typeTitle.setText(eventsList.getTypeTitle());
				holder.versionTitle.setText(eventsList.getVersionTitle());
				holder.mapTitle.setText(eventsList.getMapTitle());

				holder.titleText.setText(eventsList.getEventName());
				String timedate="Time: "+eventsList.getEventDate()+" at "+eventsList.getEventTime();
				holder.timeDateText.setText(timedate);
				holder.winPrizeText.setText(eventsList.getWinPrize());
				if ("3".equals(eventsList.getGameId())) {
					holder.perKillText.setText(eventsList.getPerKill());
				}
				else {
					holder.perKillText.setText(eventsList.getPerKill());
				}
				holder.entryFeeText.setText(eventsList.getEntryFee());
				holder.matchTypeText.setText(eventsList.getMatchType());
				holder.matchVersionText.setText(eventsList.getMatchVersion());
				holder.matchMapText.setText(eventsList.getMatchMap());

				// The play-button row is hidden on every bind.
				holder.playButtonLayout.setVisibility(View.GONE);
				String bannerS=eventsList.getEventBanner();
				// The banner shows only for a non-null, nonempty name, and it is explicitly made
				// visible again for recycled rows.
				if (bannerS != null && bannerS.length()!=0) {
					holder.bannerImage.setVisibility(View.VISIBLE);
					RequestCreator picasso=Picasso.get()
							.load("https://games-api.example/StarWar_Api/starWarApi/images/"+bannerS);
					picasso.placeholder(R.mipmap.pubg_banner);
					picasso.error(R.mipmap.pubg_banner);
					picasso.into(holder.bannerImage);
				}
				else {
					holder.bannerImage.setVisibility(View.GONE);
				}

				holder.spectateButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String videoUrl=eventsList.getYoutubeUrl();
							// A value starting with "http" opens in the YouTube app package; any
							// other value becomes a vnd.youtube id URI.
							if (videoUrl.startsWith("http")) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(videoUrl));
								intent.setPackage("com.google.android.youtube");
								startActivity(intent);
							}
							else {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("vnd.youtube:" + videoUrl)));
							}

						}
				});


				String logoUrl=eventsList.getEventLogo();
				// A missing logo name cancels any pending load and clears the image, so no stale
				// logo remains.
				if (logoUrl != null && logoUrl.length()!=0) {
					RequestCreator picasso=Picasso.get()
							.load("https://games-api.example/StarWar_Api/starWarApi/images/"+logoUrl);
					picasso.placeholder(R.mipmap.ic_star_logo);
					picasso.error(R.mipmap.ic_star_logo);
					picasso.into(holder.logoImage);
				} else {
					Picasso.get().cancelRequest(holder.logoImage);
					holder.logoImage.setImageDrawable(null);
				}

			}

			/**
			 * Holds the row views looked up once when the holder is created.
			 */
			public final class CroEventViewHolder extends RecyclerView.ViewHolder {

				private final ImageView bannerImage, logoImage;

				private final TextView winPrizeTitle,perKillTitle,entryFeeTitle,typeTitle,versionTitle,mapTitle;
				private final TextView titleText, timeDateText, winPrizeText, perKillText, entryFeeText, matchTypeText,
						matchVersionText, matchMapText;
				private final Button spectateButton;
				private final LinearLayout playButtonLayout;

				public CroEventViewHolder(View v) {
					super(v);
					bannerImage=v.findViewById(R.id.mainTopBanner);
					logoImage=v.findViewById(R.id.img);
					titleText=v.findViewById(R.id.title);
					timeDateText=v.findViewById(R.id.timedate);
					winPrizeText=v.findViewById(R.id.winPrize);
					perKillText=v.findViewById(R.id.perKill);
					entryFeeText=v.findViewById(R.id.entryFee);
					matchTypeText=v.findViewById(R.id.matchType);
					matchVersionText=v.findViewById(R.id.matchVersion);
					matchMapText=v.findViewById(R.id.matchMap);
					playButtonLayout=v.findViewById(R.id.playButtonLL);
					spectateButton=v.findViewById(R.id.spectateButton);
					winPrizeTitle=v.findViewById(R.id.win_prize_title);
					perKillTitle=v.findViewById(R.id.per_kill_title);
					entryFeeTitle=v.findViewById(R.id.entry_fee_title);
					typeTitle=v.findViewById(R.id.type_title);
					versionTitle=v.findViewById(R.id.version_title);
					mapTitle=v.findViewById(R.id.map_title);
				}
			}
		}






	/**
	 * Cancels the tagged request, so a late reply cannot change views of the destroyed layout,
	 * then empties cachedViews.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		requestQueue.cancelAll(this);
		clearCachedViews();
	}

	/**
	 * Reads the field into a local once; the null check covers the field's default value of null.
	 */
	public void clearCachedViews() {
		HashMap cachedViews = this.cachedViews;
		if (cachedViews != null) {
			cachedViews.clear();
		}
	}
}
