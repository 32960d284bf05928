package com.ralnelia.translator.l10.main.vo;

/**
 * Where a sentence stands: its theme (A to L), category and subcategory.
 */
public class DetailVO {

	private String theme;
	private int category;
	private int subCategory;

	public DetailVO(String theme, int category, int subCategory) {
		this.theme = theme;
		this.category = category;
		this.subCategory = subCategory;
	}

	public String getTheme() {
		return theme;
	}

	public int getCategory() {
		return category;
	}

	public int getSubCategory() {
		return subCategory;
	}
}
