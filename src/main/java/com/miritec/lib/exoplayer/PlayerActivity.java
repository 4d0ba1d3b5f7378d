/*
 * start packs the title and URL into the intent; onCreate shows the title and waits for the
 * surface. A MediaPlayer is made each time the surface is created and released when it is
 * destroyed, so returning to the screen plays the video from the start. The shutter view covers
 * the surface until the player is prepared and starts.
 */
package com.miritec.lib.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Full-screen video player of the in-tree player module: plays the given URL on the layout's
 * surface with the platform's MediaPlayer, under a title bar whose back button closes it.
 */
public class PlayerActivity extends Activity implements SurfaceHolder.Callback {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private MediaPlayer player;
    private View shutter;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        ((TextView) findViewById(R.id.tv_tile)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shutter = findViewById(R.id.shutter);
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Read on every surface creation, from the intent that started the activity.
        String url = getIntent().getStringExtra(EXTRA_URL);
        player = new MediaPlayer();
        // The surface is attached before preparing, so frames render onto it once playback starts.
        player.setDisplay(holder);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                shutter.setVisibility(View.GONE);
                // Playback starts only here, once prepareAsync has finished in the background.
                mp.start();
            }
        });
        try {
            // A missing or unusable URL throws here or in prepareAsync; the catch shows a toast
            // and leaves the shutter up.
            player.setDataSource(this, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_no_decoder), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Released and nulled, so a second destroy does nothing and the next surfaceCreated
            // makes a fresh player.
            player.release();
            player = null;
        }
    }
}
