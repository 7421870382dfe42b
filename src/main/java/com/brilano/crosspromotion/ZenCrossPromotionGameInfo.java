package com.brilano.crosspromotion;

/**
 * One promoted game, as the game's native code builds it (through this constructor) and hands it
 * to the cross-promotion dialogs. The image, landscape image and icon are URLs whose downloaded
 * files the views read; the link opens the game's store page.
 */
public class ZenCrossPromotionGameInfo {
	private final int m_id;
	private final String m_name;
	private final String m_description;
	private final String m_image;
	private final String m_imageLandscape;
	private final String m_icon;
	private final String m_link;

	/**
	 * The native side calls this constructor by its signature. Swapping two String arguments, such
	 * as image and imageLandscape, still compiles but mixes up the fields.
	 */
	public ZenCrossPromotionGameInfo(int id, String name, String description, String image, String imageLandscape, String icon, String link) {
		m_id = id;
		m_name = name;
		m_description = description;
		m_image = image;
		m_imageLandscape = imageLandscape;
		m_icon = icon;
		m_link = link;
	}

	public int getId() {
		return m_id;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	public String getImage() {
		return m_image;
	}

	public String getImageLandscape() {
		return m_imageLandscape;
	}

	public String getIcon() {
		return m_icon;
	}

	public String getLink() {
		return m_link;
	}
}
