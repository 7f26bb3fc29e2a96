/*
 * Row type for the xUtils-mapped Choice table: each record pairs a rate with the name of an icon
 * resource, and toString prints all three stored fields. The static arrays list the selectable
 * icon names and four default frequencies in hertz.
 */
package com.fentedex.dogwhistle.domain;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "Choice")
public class Choice {
	
	/**
	 * Nineteen names, some listed twice; for example, ic_action_holo_light_dog_ask_2 is at
	 * positions 0 and 2.
	 */
	public static final String[] icons = new String[]{"ic_action_holo_light_dog_ask_2",
		"ic_action_holo_light_dog_ask",
		"ic_action_holo_light_dog_ask_2",
		"ic_action_holo_light_dog_attack",
		"ic_action_holo_light_dog_attack_2",
		"ic_action_holo_light_dog_dead",
		"ic_action_holo_light_dog_fetch",
		"ic_action_holo_light_dog_give_leg",
		"ic_action_holo_light_dog_give_leg_2",
		"ic_action_holo_light_dog_give_voice",
		"ic_action_holo_light_dog_give_voice_2",
		"ic_action_holo_light_dog_silent",
		"ic_action_holo_light_dog_silent_2",
		"ic_action_holo_light_dog_sit",
		"ic_action_holo_light_dog_sit_2",
		"ic_action_holo_light_dog_stay",
		"ic_action_holo_light_dog_stay_2",
		"ic_action_holo_light_dog_stay",
		"ic_action_holo_light_dog_tumble_2"
	};
	/**
	 * Returns the shared array itself, so any change a caller makes is seen by every other user of
	 * icons.
	 */
	public static String[] getIcons(){
		return icons;
	}
	public static final int[] defaultHz = new int[]{7000,10000,15000,19000};
	
	private int _id;
	
	private int rate;
	private String bitmapName;
	
	public String getBitmapName() {
		return bitmapName;
	}
	public int getRate() {
		return rate;
	}
	public int get_id() {
		return _id;
	}
	public void setBitmapName(String bitmapName) {
		this.bitmapName = bitmapName;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public void set_id(int id) {
		this._id = id;
	}
	
	@Override
	public String toString() {
		return "Choice [_id=" + _id + ", rate=" + rate + ", bitmapName="
				+ bitmapName + "]";
	}
}
