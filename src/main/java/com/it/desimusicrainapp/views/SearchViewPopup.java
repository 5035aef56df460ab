/*
 * Shows a full-width search popup with Songs and Albums tabs. Each tab's list shows stored past
 * searches while the box is blank and live server suggestions once more than two non-blank
 * characters are typed. All state is static: getSearchViewPopup must run first, because it stores
 * the activity, the text box, both lists and the popup that fillDefault, request and every
 * listener use later. isAlbum is set by the tab buttons and chooses the list, the stored
 * suggestion type, the request type and the response key. Picking a suggestion or pressing the
 * keyboard's search key saves the term, dismisses the popup and opens SearchHome with the term and
 * its type.
 */
package com.it.desimusicrainapp.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.DataBaseHandler;
import com.it.desimusicrainapp.DataBaseHelper;
import com.it.desimusicrainapp.R;
import com.it.desimusicrainapp.SearchHome;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchViewPopup {
    public static  PopupWindow popup_l=null;
    public static Activity activity;
    public static EditText searchedittext;
    /**
     * The tab handlers keep these two opposite. isAlbum is what chooses between album and song
     * handling everywhere below.
     */
    public static boolean isAlbum=false,isSong=false;
    /**
     * Adapter of whichever list was bound last. generate_searchSong notifies it after clearing the
     * lists.
     */
    public static ArrayAdapter<String> ad;
    /**
     * Backing data for the two lists. fillDefault replaces these objects with lists read from the
     * database, while request clears and refills them in place.
     */
    public static ArrayList<String> ArraylistSongs=new ArrayList<String>();
    public static ArrayList<String> ArraylistAlbum=new ArrayList<String>();
    public static PullToRefreshListView albumlist,songlist;
    /**
     * Created on first use by getRequestQueue and reused for every suggestion request.
     */
    private static RequestQueue requestQueue;

    /**
     * Inflates the popup, anchors it over sourceview, wires all listeners and starts on the Songs
     * tab with stored song suggestions. The activity is stored first because fillDefault, which
     * runs during this call, builds its adapter and database handler from it.
     */
    public static View getSearchViewPopup(Activity act, View sourceview){
        activity=act;

        View inflatedLayoutView = ((LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.searchciew_popup, null);
        inflatedLayoutView.setAnimation(AnimationUtils.loadAnimation(act, R.anim.popup_animation));
        final Button albumInfo = (Button) inflatedLayoutView.findViewById(R.id.albuminfo);
        final Button songtitle=(Button)inflatedLayoutView.findViewById(R.id.song_title);
        songtitle.setText("Songs");
        albumInfo.setText("Albums");
        TextView cancel=(TextView)inflatedLayoutView.findViewById(R.id.textView);


        albumlist=(PullToRefreshListView)inflatedLayoutView.findViewById(R.id.searchlist);
        songlist=(PullToRefreshListView)inflatedLayoutView.findViewById(R.id.searchlist1);

        searchedittext=(EditText)inflatedLayoutView.findViewById(R.id.searchedittext);
        searchedittext.setFocusable(true);
        searchedittext.setShowSoftInputOnFocus(true);
        // Handles only the keyboard's search action. The term and its type (album or song, from
        // isAlbum) are saved as a suggestion before SearchHome is started with the same two
        // extras.
        searchedittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // A blank box still consumes the search action by returning true, but nothing
                    // is saved or started.
                    if(searchedittext.getText().toString().length()>0)
                    {
                        if(isAlbum)
                        {
                            DataBaseHandler db=new DataBaseHandler(activity);
                            db.addNewSuggestion(searchedittext.getText().toString(), "album");
                            popup_l.dismiss();
                            activity.startActivity(new Intent(activity, SearchHome.class).
                                    putExtra("searchkeywordby", "album")
                                    .putExtra("searchkeyword", searchedittext.getText().toString()));
                        }
                        else
                        {
                            DataBaseHandler db=new DataBaseHandler(activity);
                            db.addNewSuggestion(searchedittext.getText().toString(), "song");
                            popup_l.dismiss();
                            activity.startActivity(new Intent(activity, SearchHome.class).
                                    putExtra("searchkeywordby", "song")
                                    .putExtra("searchkeyword", searchedittext.getText().toString()));
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        searchedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                // Emptying the box, or leaving only spaces, swaps live suggestions back to stored
                // past searches.
                if (charSequence.toString().trim().length() == 0)
                    fillDefault();
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Sends a server request on every change once the trimmed text is longer than two
                // characters. For example, "ab" sends nothing, "abc" sends one request and "abcd"
                // sends another.
                if (editable.toString().trim().length() > 2) {
                    request();
                }
            }
        });

         // Songs is the initial tab: its list is visible and fillDefault loads stored song
         // searches into it.
         isSong=true;
         isAlbum=false;
        songtitle.setBackgroundResource(R.drawable.tabselection);
        albumInfo.setBackgroundResource(R.drawable.black_strip);

        albumlist.setVisibility(View.GONE);
        songlist.setVisibility(View.VISIBLE);
        fillDefault();

        // Switching tabs reloads stored suggestions for the new type. If the box already holds
        // more than two trimmed characters, live suggestions are also fetched, so the list matches
        // the current text.
        albumInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songtitle.setBackgroundResource(R.drawable.black_strip);
                albumInfo.setBackgroundResource(R.drawable.tabselection);
                isAlbum=true;
                isSong=false;

                albumlist.setVisibility(View.VISIBLE);
                songlist.setVisibility(View.GONE);


                fillDefault();

                if(searchedittext.getText().toString().trim().length()>2)
                    request();
            }
        });

        songtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                songtitle.setBackgroundResource(R.drawable.tabselection);
                albumInfo.setBackgroundResource(R.drawable.black_strip);
                isAlbum=false;
                isSong=true;

                albumlist.setVisibility(View.GONE);
                songlist.setVisibility(View.VISIBLE);
                fillDefault();

                if(searchedittext.getText().toString().trim().length()>2)
                    request();
            }
        });

        popup_l = new PopupWindow(inflatedLayoutView);
        final Display disp = act.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        // Width comes from the default display's full width; height follows the content.
        int screenWidth = size.x;
        int screenHeight = size.y;
        popup_l.setWidth(screenWidth);
        popup_l.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // A non-null background lets the popup close on the back key. Making it focusable lets the
        // EditText inside receive keyboard input.
        popup_l.setBackgroundDrawable(new BitmapDrawable());
        popup_l.setFocusable(true);
        // The y offset of minus the anchor's height lifts the popup so its top lines up with the
        // anchor's top, covering it. The x offset shifts it 80 pixels right.
        popup_l.showAsDropDown(sourceview, 80, -sourceview.getHeight());
        popup_l.setOutsideTouchable(false);
        popup_l.setFocusable(true);
        // Runs on every dismissal, including suggestion taps, the search key and cancel, and tells
        // the activity's window to keep the keyboard hidden.
        popup_l.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });


        // The keyboard is forced open after 500 ms, so the popup is already attached and focused
        // when showSoftInput targets its content view.
        Handler hl = new Handler();
        hl.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                inputMgr.showSoftInput(popup_l.getContentView(), InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500L);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             popup_l.dismiss();
                act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
        // Positions count one row ahead of the data, so position 1 maps to element 0 of
        // ArraylistAlbum.
        albumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DataBaseHandler db=new DataBaseHandler(activity);
                db.addNewSuggestion(ArraylistAlbum.get(i-1), "album");
                popup_l.dismiss();
                activity.startActivity(new Intent(activity, SearchHome.class).
                        putExtra("searchkeywordby","album")
                        .putExtra("searchkeyword", ArraylistAlbum.get(i-1)));
            }
        });

        // Same mapping as the album list: position i reads ArraylistSongs at i-1, and that term is
        // saved as a song suggestion.
        songlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DataBaseHandler db=new DataBaseHandler(activity);
                db.addNewSuggestion(ArraylistSongs.get(i-1), "song");
                popup_l.dismiss();
                activity.startActivity(new Intent(activity, SearchHome.class).
                        putExtra("searchkeywordby","song")
                        .putExtra("searchkeyword", ArraylistSongs.get(i-1)));


            }
        });
        return null;
    }
    /**
     * Shows stored past searches for the current tab. Both lists are cleared, then the active
     * tab's list is replaced by the database's suggestions of type "album" or "song" and bound
     * through a new adapter.
     */
    public static void fillDefault()
    {
        DataBaseHandler db = new DataBaseHandler(activity);
        ArrayList<String> l = new ArrayList<String>();
        ArraylistAlbum.clear();
        ArraylistSongs.clear();

        if (isAlbum)
        {
            ArraylistAlbum = db.getNewSuggestion("album");
            ad = new ArrayAdapter<String>(activity, R.layout.listtext, ArraylistAlbum);
            albumlist.setAdapter(ad);

        }
        else
        {
            ArraylistSongs = db.getNewSuggestion("song");
            ad = new ArrayAdapter<String>(activity, R.layout.listtext, ArraylistSongs);
            songlist.setAdapter(ad);

        }

    }
    /**
     * Blocking version of the suggestion lookup. It posts to Common.commonurlv_7 on the calling
     * thread, so it must run off the main thread. The body carries the caller's request type, max
     * 10, page 1, the search string and the stored lang preference (default "hindi"). It returns
     * the album or song names for the current tab. A null response or any IO or JSON failure
     * yields an empty list.
     */
    public static ArrayList<String> generate_searchSong(String getRequestType, String searchString) {

        Log.d("String Search---", searchString + "----" + getRequestType);
        ArrayList<String> list;
        SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(activity);
        String lang = preferences1.getString("lang", "hindi");
        DataBaseHelper myDbHelper = new DataBaseHelper(activity);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();

        try {
            HttpClient client = new DefaultHttpClient();
            // Only connection setup is limited, to 10000 ms; no read timeout is set here.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit
            HttpPost post = new HttpPost(Common.commonurlv_7);

            JSONObject json = new JSONObject();
            json.put("request_type", getRequestType);
            json.put("max", "10");
            json.put("page", "1");
            json.put("search_string", searchString);
            json.put("lang", lang);

            Log.d("String Search---", json + "----");

            try {
                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                post.setEntity(se);
                HttpResponse response = client.execute(post);

                /*Checking response */
                if (response != null) {
                    InputStream in = response.getEntity().getContent(); //Get the data in the entity
                    StringBuilder sb = new StringBuilder();
                    try {
                        // Lines are joined back with newlines, which the JSON parser treats as
                        // whitespace.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8);
                        for (String line = null; (line = reader.readLine()) != null; ) {
                            sb.append(line + "\n");
                        }
                    } finally {
                        in.close();
                    }

                    String jsonString = sb.toString();
                    Log.d("Resuilt", jsonString + "-------------------");

                    JSONObject jObj = new JSONObject(jsonString);

                    JSONArray jsonArray;
                    if (isAlbum)
                    {
                        jsonArray = jObj.getJSONArray("albums");
                    }
                    else
                    {
                        jsonArray = jObj.getJSONArray("songs");
                    }
                    list = new ArrayList<>();
                    // Clearing the shared lists changes adapter data, so it is posted to the UI
                    // thread. It may run after this method has already returned.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            ArraylistAlbum.clear();
                            ArraylistSongs.clear();
                            if (ad != null)
                                ad.notifyDataSetChanged();
                        }
                    });

                    // A missing album_name or song_name key throws JSONException. The partial list
                    // is then dropped and an empty one is returned.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectInner = jsonArray.getJSONObject(i);
                        if (isAlbum)
                        {
                            list.add(jsonObjectInner.getString("album_name"));
                        }
                        else
                        {

                            list.add(jsonObjectInner.getString("song_name"));
                        }

                    }

                    Log.d("list---------", list.toString());

                    return list;
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection manager is shut down on every path, including after the return
                // above.
                client.getConnectionManager().shutdown();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

            // The database and its helper are closed last, whether the request succeeded or threw.
            db.close();
            myDbHelper.close();
        }
        list = new ArrayList<>();
        return list;
    }

    /**
     * Builds the Volley queue lazily from the application context, so the queue is not tied to the
     * activity that first asked for it. activity must already be set.
     */
    private static RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        return requestQueue;
    }

    /**
     * Sends an asynchronous suggestion request for the current tab and refills that tab's list
     * from the response on the main thread, where Volley delivers callbacks. Type is fixed when
     * the request is built, but isAlbum is read again in onResponse. So whichever tab is showing
     * when the response arrives decides which key is parsed and which list is filled.
     */
    public static void request()
    {
        final String Type;
        if (isAlbum)
            Type="suggestion_album";

        else
            Type="suggestion_song";
        RequestQueue queue = getRequestQueue();
        StringRequest putRequest = new StringRequest(Request.Method.POST, Common.commonurlv_7,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String jsonString) {
                        // response
                        Log.e("Response", jsonString + "--------------------------------------------------");

                        try {
                            JSONObject jObj = new JSONObject(jsonString);

                            JSONArray jsonArray;
                            if (isAlbum)
                            {
                                jsonArray = jObj.getJSONArray("albums");
                            }
                            else
                            {
                                jsonArray = jObj.getJSONArray("songs");
                            }
                            ArrayList<String> l = new ArrayList<String>();
                            // The lists are cleared only after the expected array was found. If
                            // the key is missing, the old entries stay and are rebound below.
                            ArraylistAlbum.clear();
                            ArraylistSongs.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectInner = jsonArray.getJSONObject(i);
                                if (isAlbum)
                                {
                                    ArraylistAlbum.add(jsonObjectInner.getString("album_name"));
                                }
                                else
                                {

                                    ArraylistSongs.add(jsonObjectInner.getString("song_name"));
                                }

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                        // A new adapter is bound after every response, even a failed parse, so the
                        // list always wraps the current static ArrayList object, which fillDefault
                        // may have replaced.
                        if (isAlbum)
                        {
                            ad = new ArrayAdapter<String>(activity, R.layout.listtext, ArraylistAlbum);
                            albumlist.setAdapter(ad);
                        }
                        else
                        {
                            ad = new ArrayAdapter<String>(activity, R.layout.listtext, ArraylistSongs);
                            songlist.setAdapter(ad);
                        }



                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.e("Error.Response", error.getMessage() + "------------------");
                    }
                }
        ) {
            // Volley calls this when it sends the request, so search_string is the box's text at
            // send time rather than when request was called. It returns null if the JSON cannot be
            // built or encoded as UTF-8.
            @Override
            public byte[] getBody() throws AuthFailureError {


                try {
                    JSONObject json = new JSONObject();
                    json.put("request_type",Type);
                    json.put("max", "10");
                    json.put("page", "1");
                    json.put("search_string", searchedittext.getText().toString());
                    json.put("lang", PreferenceManager.getDefaultSharedPreferences(activity).getString("lang", "hindi"));

                    return json.toString().getBytes("utf-8");

                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }


                return null;
            }
        };
        queue.add(putRequest);
    }


}
