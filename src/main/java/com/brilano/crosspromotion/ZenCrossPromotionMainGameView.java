/*
 * Builds and shows a full-window popup that promotes one featured game. It fills in the name,
 * description, portrait and landscape images, and the buttons from a ZenCrossPromotionGameInfo,
 * loading each image from the file path ZenUtils gives for the MD5 of its URL. All of the work
 * happens in the constructor: it inflates the layout, wires the click listeners, and creates the
 * PopupWindow last, so the listeners only reach m_window after it has been assigned. Native
 * methods pick the download button art and are told about the download and more-games actions. Any
 * exception during setup is caught and printed, and the constructor still returns normally.
 */
package com.brilano.crosspromotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilano.thirdparty.R;
import com.brilano.zensdk.ZenUtils;

public class ZenCrossPromotionMainGameView {

	private Activity m_activity;
	private final boolean m_areThereAnyMoreGames;
	private final ZenCrossPromotionGameInfo m_mainGame;
	/**
	 * Assigned near the end of the constructor; the close, more-games and download listeners all
	 * dismiss through it.
	 */
	private PopupWindow m_window = null;
	
	
	public ZenCrossPromotionMainGameView(Activity activity, boolean areThereAnyMoreGames, ZenCrossPromotionGameInfo mainGame, String rewardButtonImageUrl, String buttonImageUrl, String downloadButtonText, String moreGamesButtonText) {
		m_activity = activity;
		m_areThereAnyMoreGames = areThereAnyMoreGames;
		m_mainGame = mainGame;
		try {
			LayoutInflater inflater = (LayoutInflater) m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Every child view below is looked up on this inflated view, not on the activity.
			View layout = inflater.inflate(R.layout.cross_promotion_main_game, (ViewGroup) m_activity.findViewById(R.id.cross_promotion_main_game));

			ZenUtils.setViewSystemUiVisibility(layout);

			TextView tv = (TextView) layout.findViewById(R.id.cp_main_game_name_text);
			tv.setText(mainGame.getName());
			// The font size is read as a pixel dimension and applied in COMPLEX_UNIT_PX, so it is
			// not scaled a second time as sp.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_activity.getResources().getDimensionPixelSize(R.dimen.main_game_name_text_font_size));

			ImageButton iButton = (ImageButton) layout.findViewById(R.id.cp_main_game_close_button);
			iButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					m_window.dismiss();
				}
			});

			tv = (TextView) layout.findViewById(R.id.cp_main_game_description_text);
			tv.setText(mainGame.getDescription());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_activity.getResources().getDimensionPixelSize(R.dimen.main_game_description_text_font_size));

			ImageView iv = (ImageView) layout.findViewById(R.id.cp_main_game_main_image);
			String mainImagePath = ZenUtils.getFilePath(m_activity, ZenUtils.getMd5(mainGame.getImage()));
			// Either image view may be absent from the inflated layout, and each one that is
			// present gets its bitmap. decodeFile returns null when the file is missing or cannot
			// be decoded, which leaves the image empty.
			if (iv != null) {
				iv.setImageBitmap(BitmapFactory.decodeFile(mainImagePath));
			}

			iv = (ImageView) layout.findViewById(R.id.cp_main_game_main_image_land);
			mainImagePath = ZenUtils.getFilePath(m_activity, ZenUtils.getMd5(mainGame.getImageLandscape()));
			if (iv != null) {
				iv.setImageBitmap(BitmapFactory.decodeFile(mainImagePath));
			}

			LinearLayout hasMoreGamesButtons = (LinearLayout) layout.findViewById(R.id.cp_main_game_has_more_games_button_layout);
			LinearLayout noMoreGamesButtons = (LinearLayout) layout.findViewById(R.id.cp_main_game_hasnt_more_games_button_layout);

			OnClickListener moreGamesClick = new OnClickListener() {

				@Override public void onClick(View v) {
					// The main popup is dismissed before native code is asked to open the
					// more-games dialog, and true marks that the request comes from this screen.
					m_window.dismiss();
					showCrossPromotionMoreGamesDialog(true);
				}
			};

			OnClickListener downloadClick = new OnClickListener() {

				@Override public void onClick(View v) {
					try {
						// If startActivity throws, for example because nothing can handle the
						// link, the exception is printed before native code is informed, and the
						// popup stays open.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_mainGame.getLink()));
						m_activity.startActivity(intent);
						informCrossPromotionMainGameDownloaded(m_mainGame.getId());
						m_window.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};

			// A null or empty URL leaves its bitmap null, and the buttons then keep the images set
			// in the layout.
			Bitmap downloadButtonImage = null;
			if (rewardButtonImageUrl != null && !rewardButtonImageUrl.isEmpty()) {
				String rewardButtonImagePath = ZenUtils.getFilePath(m_activity, ZenUtils.getMd5(rewardButtonImageUrl));
				downloadButtonImage = BitmapFactory.decodeFile(rewardButtonImagePath);
			}
			
			Bitmap moreGamesButtonImage = null;
			if (buttonImageUrl != null && !buttonImageUrl.isEmpty()) {
				String buttonImagePath = ZenUtils.getFilePath(m_activity, ZenUtils.getMd5(buttonImageUrl));
				moreGamesButtonImage = BitmapFactory.decodeFile(buttonImagePath);
			}

			// The native answer picks the download button art: a game already promoted shows the
			// plain button image, and one not yet promoted shows the reward image.
			boolean hasBeenCrossPromotedBefore = hasAMainGameBeenCrossPromoted(mainGame.getId());
			if (m_areThereAnyMoreGames) {
				iButton = (ImageButton) layout.findViewById(R.id.cp_main_game_hasmg_moregames_button);
				if (moreGamesButtonImage != null) {
					iButton.setImageBitmap(moreGamesButtonImage);
				}
				iButton.setOnClickListener(moreGamesClick);

				tv = (TextView) layout.findViewById(R.id.cp_main_game_hasmg_moregames_button_text);
				tv.setText(moreGamesButtonText);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_activity.getResources().getDimensionPixelSize(R.dimen.main_game_hasmg_more_games_button_text_font_size));

				iButton = (ImageButton) layout.findViewById(R.id.cp_main_game_hasmg_download_button);
				// Both bitmaps must have decoded before either is used. If only the reward image
				// loaded, the layout image stays, and the plain image is never swapped in on its
				// own.
				if (downloadButtonImage != null && moreGamesButtonImage != null) {
					iButton.setImageBitmap(hasBeenCrossPromotedBefore ? moreGamesButtonImage : downloadButtonImage);
				}
				iButton.setOnClickListener(downloadClick);

				tv = (TextView) layout.findViewById(R.id.cp_main_game_hasmg_download_button_text);
				tv.setText(downloadButtonText);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_activity.getResources().getDimensionPixelSize(R.dimen.main_game_hasmg_download_button_text_font_size));

				// Only one button row is used; INVISIBLE hides the other row but keeps its space
				// in the layout.
				noMoreGamesButtons.setVisibility(View.INVISIBLE);
			} else {
				iButton = (ImageButton) layout.findViewById(R.id.cp_main_game_hasntmg_download_button);
				if (downloadButtonImage != null && moreGamesButtonImage != null) {
					iButton.setImageBitmap(hasBeenCrossPromotedBefore ? moreGamesButtonImage : downloadButtonImage);
				}
				iButton.setOnClickListener(downloadClick);

				tv = (TextView) layout.findViewById(R.id.cp_main_game_hasntmg_download_button_text);
				tv.setText(downloadButtonText);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_activity.getResources().getDimensionPixelSize(R.dimen.main_game_hasntmg_download_button_text_font_size));

				hasMoreGamesButtons.setVisibility(View.INVISIBLE);
			}

			// The decor view's size makes the popup cover the whole activity window; both values
			// are 0 if that view has not been laid out yet.
			int width = m_activity.getWindow().getDecorView().getWidth();
			int height = m_activity.getWindow().getDecorView().getHeight();
			// Passing true makes the popup focusable, so it receives touch and key input ahead of
			// the activity.
			m_window = new PopupWindow(layout, width, height, true);
			m_window.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
			
			// These flags are set on the activity window itself, and nothing here clears them when
			// the popup is dismissed.
			m_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN);
			ZenUtils.setViewBackPressedSupport(m_window);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
    /**
     * These are declared native, so they bind to JNI functions in a loaded library; calling one
     * before that library is loaded throws UnsatisfiedLinkError.
     */
    private static native boolean hasAMainGameBeenCrossPromoted(int mainGameId);
    private static native void informCrossPromotionMainGameDownloaded(int mainGameId);
    private static native void showCrossPromotionMoreGamesDialog(boolean isCalledFromMainGameScreen);
	
}
