/*
 * Shows a full-window popup listing several promoted games, where each row has the game's icon and
 * a download button that opens the game's link. The constructor inflates the layout, sets the
 * title and the close button, attaches an inner list adapter over m_moreGames, and then shows the
 * PopupWindow. The adapter shares m_activity, m_inflater and m_window with the outer class. Native
 * calls choose each row's button art and are told which game was opened.
 */
package com.brilano.crosspromotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilano.thirdparty.R;
import com.brilano.zensdk.ZenUtils;

public class ZenCrossPromotionMoreGamesView {

	private Activity m_activity;
	private final ZenCrossPromotionGameInfo[] m_moreGames;
	private PopupWindow m_window = null;
	/**
	 * Set in the constructor before the adapter is attached, because getView inflates every row
	 * with it.
	 */
	LayoutInflater m_inflater = null;

	public ZenCrossPromotionMoreGamesView(Activity activity, ZenCrossPromotionGameInfo[] moreGames, String rewardButtonImageUrl, String buttonImageUrl, String downloadButtonText, String dialogTitle, boolean useBackground) {
		m_activity = activity;
		m_moreGames = moreGames;
		try {

			m_inflater = (LayoutInflater) m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = m_inflater.inflate(R.layout.cross_promotion_more_games, (ViewGroup) m_activity.findViewById(R.id.cross_promotion_more_games));
			if (useBackground) {
				// The background is optional; without it the layout keeps its own.
				layout.setBackgroundDrawable(m_activity.getResources().getDrawable(R.drawable.cpmg_background));
			}

			ZenUtils.setViewSystemUiVisibility(layout);

			TextView tv = (TextView) layout.findViewById(R.id.cp_more_games_title_text);
			tv.setText(dialogTitle);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_activity.getResources().getDimensionPixelSize(R.dimen.more_game_title_text_font_size));

			ImageButton iButton = (ImageButton) layout.findViewById(R.id.cp_more_games_close_button);
			iButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					m_window.dismiss();
				}
			});

			ListView list = (ListView) layout.findViewById(R.id.cp_more_games_list);
			// The adapter receives only the button image URLs and the label; the game data comes
			// from the outer m_moreGames array.
			list.setAdapter(new ZenCrossPromotionMoreGamesListAdapter(rewardButtonImageUrl, buttonImageUrl, downloadButtonText));

			int width = m_activity.getWindow().getDecorView().getWidth();
			int height = m_activity.getWindow().getDecorView().getHeight();
			// As with the main-game popup, it takes the decor view's size and is focusable.
			m_window = new PopupWindow(layout, width, height, true);
			m_window.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
			
			m_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN);
			ZenUtils.setViewBackPressedSupport(m_window);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
    private static native boolean hasAMoreGameBeenCrossPromoted(int mainGameId);
    private static native void informCrossPromotionOneOfMoreGamesDownloaded(int mainGameId);
    

	/**
	 * Rows map one to one onto m_moreGames, and the position serves as both the array index and
	 * the item id.
	 */
	private class ZenCrossPromotionMoreGamesListAdapter extends BaseAdapter {

		private final String m_rewardButtonImageUrl;
		private final String m_buttonImageUrl;
		private final String m_downloadButtonText;

		public ZenCrossPromotionMoreGamesListAdapter(String rewardButtonImageUrl, String buttonImageUrl, String downloadButtonText) {
			super();
			m_rewardButtonImageUrl = rewardButtonImageUrl;
			m_buttonImageUrl = buttonImageUrl;
			m_downloadButtonText = downloadButtonText;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return m_moreGames.length;
		}

		@Override
		public Object getItem(int index) {
			return m_moreGames[index];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call. attachToRoot is false because the ListView
			// adds the returned view itself.
			View view = m_inflater.inflate(R.layout.cross_promotion_more_games_item, parent, false);

			final ZenCrossPromotionGameInfo gameInfo = m_moreGames[position];

			// background image
			ImageView iv = (ImageView) view.findViewById(R.id.cp_more_games_item_background);
			String filename = ZenUtils.getFilePath(m_activity, ZenUtils.getMd5(gameInfo.getIcon()));
			// createFromPath returns null when the icon file is missing, which leaves the row
			// background empty.
			Drawable drawable = Drawable.createFromPath(filename);
			iv.setImageDrawable(drawable);

			// download button
			OnClickListener itemClick = new OnClickListener() {

				@Override public void onClick(View v) {
					try {
						// Here the popup closes before the link is opened, so it is gone even if
						// startActivity throws. Native code is informed only after the launch
						// returns without an exception.
						m_window.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfo.getLink()));
						m_activity.startActivity(intent);
						informCrossPromotionOneOfMoreGamesDownloaded(gameInfo.getId());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};
			ImageButton iButton = (ImageButton) view.findViewById(R.id.cp_more_games_item_download_button);

			String downloadPath = null;
			// A game already promoted gets the plain button image and any other game gets the
			// reward image. For example, with rewardButtonImageUrl empty, a game not yet promoted
			// keeps the layout's default button.
			if (hasAMoreGameBeenCrossPromoted(gameInfo.getId())) {
				downloadPath = m_buttonImageUrl;
			} else {
				downloadPath = m_rewardButtonImageUrl;
			}

			if (downloadPath != null && !downloadPath.isEmpty()) {
				downloadPath = ZenUtils.getFilePath(m_activity, ZenUtils.getMd5(downloadPath));
				// The URL is turned into a local file path through its MD5, and a file that is
				// missing decodes to null, which clears the button image.
				iButton.setImageBitmap(BitmapFactory.decodeFile(downloadPath));
			}

			iButton.setOnClickListener(itemClick);

			TextView tv = (TextView) view.findViewById(R.id.cp_more_games_item_download_button_text);
			tv.setText(m_downloadButtonText);
			// The size is applied as raw pixels from a dimension resource, matching the title
			// text.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_activity.getResources().getDimensionPixelSize(R.dimen.download_button_text_font_size));

			return view;
		}

	}

}
