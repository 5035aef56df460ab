/*
 * Shows a tappable overlay with a user's picture and name over its parent. A caller sets the
 * username and profile link, then calls setupOverlay, which fades the overlay in and fills both
 * views from those two fields. Any tap on the overlay fades it out and sets it to GONE until
 * setupOverlay runs again.
 */
package com.it.desimusicrainapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.it.desimusicrainapp.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class CommentOverlayView extends RelativeLayout {

    private Context context;
    /**
     * Holds the image and name views, found once in initView, so setupOverlay does not look them
     * up on every call.
     */
    private UI_Components ui;
    private String username;
    private String profile_link;
    private Animation in,out;

    public CommentOverlayView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * All three constructors call this. It loads the platform fade animations, inflates the layout
     * into this view and caches its child views. Inflating with a null parent means the layout
     * root's own layout params are ignored when it is added.
     */
    private void initView(){
        ui=new UI_Components();

        out=AnimationUtils.loadAnimation(context,android.R.anim.fade_out);
        in=AnimationUtils.loadAnimation(context,android.R.anim.fade_in);

        View view= LayoutInflater.from(context).inflate(R.layout.comment_overlay_ui,null);
        addView(view);

        setClickable(true);
        // Because the overlay is clickable, it takes any tap on its area, so touches do not reach
        // views beneath it while it is shown.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation(out);
                setVisibility(View.GONE);
            }
        });

        ui.image= (ImageView) view.findViewById(R.id.comment_user_img);
        ui.name= (TextView) view.findViewById(R.id.comment_user_name);

    }

    /**
     * Reads username and profile_link at call time, so the setters must run first. The image is
     * loaded from the link, with the noimageavailable drawable passed as its placeholder.
     */
    public void setupOverlay(){
        startAnimation(in);
        setVisibility(View.VISIBLE);
        UrlImageViewHelper.setUrlDrawable(
                ui.image,this.getProfile_link(),
                R.drawable.noimageavailable);

        ui.name.setText(this.getUsername());
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfile_link() {
        return profile_link;
    }

    public void setProfile_link(String profile_link) {
        this.profile_link = profile_link;
    }

    private static class UI_Components{
        ImageView image;
        TextView name;
    }
}
