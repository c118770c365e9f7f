/*
 * Holder for a Weibo account reply: access token, uid and profile fields that Gson fills from the
 * annotated keys, exposed through getters and setters.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class WeiboResponse {
	
	@SerializedName(value = "access_token")
	private String access_token;
	
	@SerializedName(value = "uid")
	private String uid;
	
	/**
	 * Counts are primitive ints, so a key missing from the JSON leaves 0, indistinguishable from a
	 * real zero; a non-numeric value for any of them makes Gson throw JsonSyntaxException and fail
	 * the whole parse.
	 */
	@SerializedName(value = "friends_count")
	private int friends_count;
	
	/**
	 * gender is read as an int, so its JSON value must be a number or numeric text; any other text
	 * fails the parse.
	 */
	@SerializedName(value = "gender")
	private int gender;
	
	@SerializedName(value = "screen_name")
	private String screen_name;
	
	@SerializedName(value = "statuses_count")
	private int statuses_count;
	
	@SerializedName(value = "favourites_count")
	private int favourites_count;
	
	@SerializedName(value = "followers_count")
	private int followers_count;
	
	/**
	 * verified reads false when the key is absent, and its getter is named isVerified, following
	 * the boolean accessor pattern.
	 */
	@SerializedName(value = "verified")
	private boolean verified;
	
	@SerializedName(value = "description")
	private String description;
	
	@SerializedName(value = "location")
	private String location;
	
	/**
	 * The image address is kept as plain text; nothing here checks that it is a well-formed URL.
	 */
	@SerializedName(value = "profile_image_url")
	private String profile_image_url;

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setFriends_count(int friends_count) {
		this.friends_count = friends_count;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public void setStatuses_count(int statuses_count) {
		this.statuses_count = statuses_count;
	}

	public void setFavourites_count(int favourites_count) {
		this.favourites_count = favourites_count;
	}

	public void setFollowers_count(int followers_count) {
		this.followers_count = followers_count;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getUid() {
		return uid;
	}

	public int getFriends_count() {
		return friends_count;
	}

	public int getGender() {
		return gender;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public int getStatuses_count() {
		return statuses_count;
	}

	public int getFavourites_count() {
		return favourites_count;
	}

	public int getFollowers_count() {
		return followers_count;
	}

	public boolean isVerified() {
		return verified;
	}

	public String getDescription() {
		return description;
	}

	public String getLocation() {
		return location;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}
	
}
