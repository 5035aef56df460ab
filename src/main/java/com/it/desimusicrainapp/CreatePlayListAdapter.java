/*
 * Feeds a list view with playlist rows, each a map of string fields. It binds id, name, creator,
 * favourite count and comment count to text views and loads the playlist image from its URL.
 */
package com.it.desimusicrainapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CreatePlayListAdapter extends BaseAdapter {
	
	Context context;
   
     ArrayList<HashMap<String, String>> data;
	
     
     LayoutInflater inflater;

    /**
     * Stores the caller's list reference rather than a copy, so the row count and content follow
     * later changes to that list.
     */
    public CreatePlayListAdapter(Context context,ArrayList<HashMap<String, String>> data) { 
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
   
        // A fresh row is inflated on every call and convertView is not used, so no row views are
        // recycled.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.create_playlist_row, parent, false);
           
        ArrayList<HashMap<String, String>> data1 = new ArrayList<HashMap<String, String>>();
        data1 = data;
        // Position must be below data.size(); a key missing from the map yields null, which
        // TextView shows as empty text.
        HashMap<String, String> resultp = data1.get(position);
        
       
        TextView id = (TextView) itemView.findViewById(R.id.createPlayListId);
        TextView name = (TextView) itemView.findViewById(R.id.createPlayListname);
        TextView created_name = (TextView) itemView.findViewById(R.id.createPlayListcreatedByName);
        TextView like = (TextView) itemView.findViewById(R.id.createPlayListfavourate);
        TextView comment = (TextView) itemView.findViewById(R.id.createPlayListcomment);
        ImageView flag = (ImageView) itemView.findViewById(R.id.createPlayListflag);
        
        id.setText(resultp.get("playlist_id"));
        name.setText(resultp.get("playlist_name"));
        created_name.setText(resultp.get("created_by_name"));
        like.setText(resultp.get("fav_count"));
        comment.setText(resultp.get("comment_count"));
        
        String imgurl = resultp.get("playlist_image");
        // iconnn is passed as the default drawable, shown while the URL loads or if it cannot be
        // loaded.
        UrlImageViewHelper.setUrlDrawable(flag, imgurl,R.drawable.iconnn);
        
        return itemView;
    }
}
