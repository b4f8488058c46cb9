/*
 * Shows the hidden-files screen and keeps it behind a keypad PIN when a password has been stored
 * in the MY_PREF preferences. onCreateView inflates the layout, starts the native ad request,
 * wires every keypad button and tile to the single onClick handler, then picks the visible
 * container from the MY_ISPASSWORDSET flag. onClick uses the password field as the only input
 * buffer: digits append to it, delete trims it, and OK compares it with MY_PASSWORD and swaps the
 * lock panel for the image and video tiles. The tiles and the forgot-password button launch
 * another activity and finish the host, while the ad fills its container later when the SDK
 * reports it loaded.
 */
package selvirix.gallery.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import selvirix.gallery.Activity.HiddenImagesActivity;
import selvirix.gallery.Activity.HiddenVideoActivity;
import selvirix.gallery.Activity.SetPasswordActivity;
import selvirix.gallery.Model.Album;
import selvirix.gallery.Other_Class.Glob;
import selvirix.gallery.R;

public class HiddenFilesFragment extends Fragment implements View.OnClickListener {
    //responsible for showing locked files screen
  private LinearLayout llImageVideoContainer, llImageContainer, llVideoContainer, llLockScreenContainer;
  private Button btnOk, btnDelete, btnForgotPassword, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
  /**
   * Set to true just before the hidden-video screen opens; it is static so other classes can read
   * it, and this class only ever sets it to true.
   */
  public static boolean blnIsVideo;
  private SharedPreferences sharedPreferences;
  private ArrayList<Album> mAlbumsList;
  private View rootView;
  private EditText etEnterPassword;
  private LinearLayout banner_layout;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    sharedPreferences = getActivity().getSharedPreferences("MY_PREF", Activity.MODE_PRIVATE);
    rootView = inflater.inflate(R.layout.fragment_hidden_files, container, false);
    // This must run after rootView is assigned, because the ad code looks up its containers in
    // rootView.
    loadFbNativeAd();
    // Binding has to come before the visibility switch below, which uses the container fields
    // filled here.
    bindViewForLock(rootView);
    // The flag is stored as a string, so parseBoolean is true only for "true" in any case; a
    // missing key falls back to "false", and the else branch leaves both containers as the layout
    // declares them.
    if (Boolean.parseBoolean(sharedPreferences.getString("MY_ISPASSWORDSET", "false"))) {
      llLockScreenContainer.setVisibility(View.VISIBLE);
      llImageVideoContainer.setVisibility(View.GONE);
    } else {
      Toast.makeText(getActivity(), "Set Password For this Folder...", Toast.LENGTH_SHORT).show();
      loadHiddenFiles();
    }
    return rootView;
  }

  private void loadImageList() {
    // Glob.fileList is a shared static list, so clearing it here empties it for every other reader
    // too.
    Glob.fileList.clear();
  }

  private void bindViewForLock(View rootView) {
    llImageVideoContainer = rootView.findViewById(R.id.llImageVideoContainer);
    llImageContainer = rootView.findViewById(R.id.llImageContainer);
    llVideoContainer = rootView.findViewById(R.id.llVideoContainer);
    llImageContainer.setOnClickListener(this);
    llVideoContainer.setOnClickListener(this);
    llLockScreenContainer = rootView.findViewById(R.id.llLockScreenContainer);
    etEnterPassword = rootView.findViewById(R.id.etEnterPassword);
    btn0 = rootView.findViewById(R.id.btn0);
    btn1 = rootView.findViewById(R.id.btn1);
    btn2 = rootView.findViewById(R.id.btn2);
    btn3 = rootView.findViewById(R.id.btn3);
    btn4 = rootView.findViewById(R.id.btn4);
    btn5 = rootView.findViewById(R.id.btn5);
    btn6 = rootView.findViewById(R.id.btn6);
    btn7 = rootView.findViewById(R.id.btn7);
    btn8 = rootView.findViewById(R.id.btn8);
    btn9 = rootView.findViewById(R.id.btn9);
    btnOk = rootView.findViewById(R.id.btnOk);
    btnDelete = rootView.findViewById(R.id.btnDelete);
    btnForgotPassword = rootView.findViewById(R.id.btnForgotPassword);
    btn0.setOnClickListener(this);
    btn1.setOnClickListener(this);
    btn2.setOnClickListener(this);
    btn3.setOnClickListener(this);
    btn4.setOnClickListener(this);
    btn5.setOnClickListener(this);
    btn6.setOnClickListener(this);
    btn7.setOnClickListener(this);
    btn8.setOnClickListener(this);
    btn9.setOnClickListener(this);
    btnOk.setOnClickListener(this);
    btnDelete.setOnClickListener(this);
    btnForgotPassword.setOnClickListener(this);

  }

  /**
   * Resets the album list and empties the shared file list; any exception is logged under the tag
   * "exception" rather than passed on.
   */
  private void loadHiddenFiles() {
    mAlbumsList = new ArrayList<Album>();
    mAlbumsList.clear();
    try {
      mAlbumsList = new ArrayList<Album>();
      loadImageList();
    } catch (Exception ex) {
      Log.e("exception", ex.getMessage());
    }
  }


  @Override
  public void onClick(View view) {
    // Every click reads the field, changes this copy and writes it back at the end, so trim() also
    // removes spaces the user may have typed.
    String strTemp = etEnterPassword.getText().toString().trim();
    switch (view.getId()) {
      case R.id.btnOk:
        // When no password is stored the default is an empty string, so an empty entry matches.
        if (sharedPreferences.getString("MY_PASSWORD", "").equals(strTemp)) {
          llImageVideoContainer.setVisibility(View.VISIBLE);
          llLockScreenContainer.setVisibility(View.GONE);
          etEnterPassword.setVisibility(View.GONE);

        } else {
          Toast.makeText(getActivity(), "Incorrect Password...", Toast.LENGTH_SHORT).show();
          // Returning here skips the write-back at the end, so the wrong entry stays in the field.
          return;
        }
        break;
      case R.id.llImageContainer:
        startActivity(new Intent(getActivity(), HiddenImagesActivity.class));
        getActivity().finish();
        break;
      case R.id.llVideoContainer:
        blnIsVideo = true;
        startActivity(new Intent(getActivity(), HiddenVideoActivity.class));
        getActivity().finish();
        break;
      case R.id.btn1:
        // Each digit button appends its own label; for example, with "12" in the field and a
        // button labelled "3", the field becomes "123" after the write-back.
        strTemp += btn1.getText().toString();
        break;
      case R.id.btn2:
        strTemp += btn2.getText().toString();
        break;
      case R.id.btn3:
        strTemp += btn3.getText().toString();
        break;
      case R.id.btn4:
        strTemp += btn4.getText().toString();
        break;
      case R.id.btn5:
        strTemp += btn5.getText().toString();
        break;
      case R.id.btn6:
        strTemp += btn6.getText().toString();
        break;
      case R.id.btn7:
        strTemp += btn7.getText().toString();
        break;
      case R.id.btn8:
        strTemp += btn8.getText().toString();
        break;
      case R.id.btn9:
        strTemp += btn9.getText().toString();
        break;
      case R.id.btn0:
        strTemp += btn0.getText().toString();
        break;
      case R.id.btnDelete:
        // Delete writes the field itself and returns: empty input shows an error, one character
        // clears the field, and longer input drops the last character, so "123" becomes "12".
        if (strTemp.length() == 0) {
          etEnterPassword.setError("Please Enter Password");
          return;
        } else if (strTemp.length() == 1) {
          etEnterPassword.setText("");
          return;
        } else {
          etEnterPassword.setText(strTemp.substring(0, strTemp.length() - 1));
          return;
        }
      case R.id.btnForgotPassword:
        startActivity(new Intent(getActivity(), SetPasswordActivity.class));
        getActivity().finish();
        break;
    }
    // Write-back for every case that breaks instead of returning: the field is cleared and then
    // set to strTemp, so after a correct OK the now-hidden field still holds the entered PIN.
    etEnterPassword.requestFocus();
    etEnterPassword.setText("");
    etEnterPassword.setText(strTemp);
  }

  private LinearLayout adViewLayout;
  private NativeAd nativeAd;
  private LinearLayout nativeAdContainer;
  /**
   * When a network is present, shows the native ad container and requests an ad; when offline,
   * shows banner_layout and hides the ad container instead.
   */
  private void loadFbNativeAd() {
    banner_layout = rootView.findViewById(R.id.banner_layout);
    nativeAdContainer = rootView.findViewById(R.id.native_ad_container);

    if (isOnline()) {

      nativeAdContainer.setVisibility(View.VISIBLE);

      // The ad placement ID comes from the native_fb string resource.
      nativeAd = new NativeAd(getContext(), getString(R.string.native_fb ));
      nativeAd.setAdListener(new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
          // Ad error callback
        }

        @Override
        public void onAdLoaded(Ad ad) {
          // The fragment may have been replaced or its screen left before the ad arrived.
          if (!isAdded()) {
            return;
          }
          // Add the Ad view into the ad container.
          LayoutInflater inflater = LayoutInflater.from(getContext());
          // Inflate the Ad view.
          adViewLayout = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
          // The unit is attached before its children are bound, so all later lookups and
          // registration act on views already in the fragment's tree.
          nativeAdContainer.addView(adViewLayout);

          // Create native UI using the ad metadata.
          ImageView nativeAdIcon = adViewLayout.findViewById(R.id.native_ad_icon);
          TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
          MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);
          TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
          TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
          Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

          // Set the Text.
          nativeAdTitle.setText(nativeAd.getAdTitle());
          nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
          nativeAdBody.setText(nativeAd.getAdBody());
          nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

          // Download and display the ad icon.
          NativeAd.Image adIcon = nativeAd.getAdIcon();
          NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

          // Download and display the cover image.
          nativeAdMedia.setNativeAd(nativeAd);

          // Add adChoices icon
          LinearLayout adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
          // Looked up from rootView, which also reaches into the unit just added to
          // nativeAdContainer.
          AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
          adChoicesContainer.addView(adChoicesView);


          // Register the Title and CTA button to listen for clicks.
          List<View> clickableViews = new ArrayList<>();
          clickableViews.add(nativeAdTitle);
          clickableViews.add(nativeAdCallToAction);
          // nativeAdContainer is registered as the ad view, while clicks are limited to the title
          // and call-to-action button.
          nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
        }

        @Override
        public void onAdClicked(Ad ad) {
          // Ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad) {
          // Ad impression logged callback
        }
      });

      // loadAd returns at once; onAdLoaded or onError fires later, possibly after the fragment has
      // detached, which is why onAdLoaded checks isAdded first.
      nativeAd.loadAd();
    } else {
      banner_layout.setVisibility(View.VISIBLE);
      nativeAdContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Returns true when the active network is connected or connecting and false when there is none;
   * getContext() must be non-null, so call this only while the fragment is attached.
   */
  public boolean isOnline() {
    ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    return netInfo != null && netInfo.isConnectedOrConnecting();
  }
}
