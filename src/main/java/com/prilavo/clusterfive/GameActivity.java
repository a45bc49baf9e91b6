/*
 * Hosts a full-screen game view with no title bar and offers three actions, new game, help and
 * about, from both the options menu and a main-menu dialog. Help and about load HTML string
 * resources and show them in a shared scrolling text dialog with clickable links. The new-game
 * dialog hands the picked entry to NewGameListener. Pause and resume are forwarded to the view so
 * its render thread follows the activity lifecycle.
 */
package com.prilavo.clusterfive;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class GameActivity extends Activity {
    private GameView gameView;

    /**
     * Lists the entries of the menu_main array in a dialog, and MainMenuListener maps the tapped
     * index to an action.
     */
    public void showMainMenu() {
        Builder dialog = new Builder(this);
        dialog.setTitle(R.string.caption_main);
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.setItems(R.array.menu_main, new MainMenuListener(this));
        dialog.show();
    }

    /**
     * Inflates the textview layout anew on each call, so every dialog gets its own TextView.
     */
    protected void showTextDialog(int caption, Spanned text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.textview, null);

        TextView view = (TextView) layout.findViewById(R.id.text);
        view.setText(text);
        view.setMovementMethod(new ScrollingMovementMethod());
        // Link handling is set so that anchors in the HTML can be tapped inside the dialog.
        view.setMovementMethod(LinkMovementMethod.getInstance());

        Builder dialog = new Builder(this);
        dialog.setTitle(caption);
        dialog.setView(layout);
        dialog.setNegativeButton(android.R.string.ok, null);
        dialog.show();
    }

    protected void showNewGameMenu() {
        Builder dialog = new Builder(this);
        dialog.setTitle(R.string.caption_newgame);
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.setItems(R.array.menu_newgame, new NewGameListener(this));

        dialog.show();
    }

    /**
     * Puts the installed package's version name in place of each %%version%% marker in the about
     * text before it is parsed as HTML.
     */
    protected void showAboutDialog() {
        String text = this.getResources().getString(R.string.text_about);
        String versionName;

        try {
            versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            // Falls back to "?" when the package lookup fails, so the dialog still opens.
            versionName = "?";
        }
        showTextDialog(R.string.caption_about, Html.fromHtml(text.replace("%%version%%", versionName)));
    }

    protected void showHelpDialog() {
        String text = this.getResources().getString(R.string.text_help);
        showTextDialog(R.string.caption_help, Html.fromHtml(text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Window features must be requested before setContentView, so this comes ahead of creating
        // the view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gameView = new GameView(this);
        setContentView(gameView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Labels come from the same array as the main-menu dialog, which needs at least three
        // entries or this throws ArrayIndexOutOfBoundsException.
        String items[] = getResources().getStringArray(R.array.menu_main);

        menu.add(0, 0, 0, items[0]);
        menu.add(0, 1, 0, items[1]);
        menu.add(0, 2, 0, items[2]);

        return true;
    }

    // And DIY the behavior when a menu item is clicked
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // Item IDs 0, 1 and 2 are the ones given in onCreateOptionsMenu and follow the same order
        // as MainMenuListener.
        switch (item.getItemId()) {
            case 0:
                showNewGameMenu();
                break;

            case 1:
                showHelpDialog();
                break;

            case 2:
                showAboutDialog();
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameView.onResume();
    }
}
