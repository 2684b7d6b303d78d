package com.vd.dto;

import java.util.ArrayList;

/**
 * App-wide state shared by the screens. savedWords starts empty and the splash screen fills it
 * from the saved preferences.
 */
public class LiveObjects {
	public static WordData currWordData;
	public static WordData notificationObj;
	public static ArrayList<String> savedWords = new ArrayList<String>();
	public static int nextPrevClick = 0;
	public static int noMeaningsSeen = 0;
}
