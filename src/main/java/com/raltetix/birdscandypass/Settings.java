/*
 * Keeps game-wide values in static fields read and written by the screens and the world: best
 * score, current score, sound flag, achievement flags and an ad counter, plus fixed achievement
 * and leaderboard ID strings. load fills the fields from a private SharedPreferences file and save
 * writes them back; changes live only in memory until save runs.
 */
package com.raltetix.birdscandypass;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetix.framework.implementation.GLGame;

public class Settings {
	public final static String 
	APP_ID = "YOUR_APP_ID",
	SAVE = ".birdcandypass",
	
	achievement_caring_bird = "CgkI04zCl_QeEAIQAg",
	achievement_passing_through = "CgkI04zCl_QeEAIQAw",
	achievement_stubborn_bird = "CgkI04zCl_QeEAIQBA",
	achievement_bird_pro = "CgkI04zCl_QeEAIQBQ",
	achievement_bird_master = "CgkI04zCl_QeEAIQBg",
	
	leaderboard_main_leaderboard = "CgkI04zCl_QeEAIQBw";
	
	public static final int 
	RC_LEADERBOARD_UI = 9004;
	
	public static int adCount = 0;
	
	public static boolean
	unlocked_achievement_caring_bird = false,
	unlocked_achievement_passing_through = false,
	unlocked_achievement_stubborn_bird = false,
	unlocked_achievement_bird_pro = false,
	unlocked_achievement_bird_master = false;
	
	public static int highscore = 0;
	/**
	 * Not stored by save or load; only highscore survives a restart.
	 */
	public static int score = 0;
	public static boolean soundEnabled = true;
	
	
	
	public static void save(GLGame game) {
		// Same file name and key strings as load, so each value written here is read back there.
		SharedPreferences save = game.getSharedPreferences(SAVE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = save.edit();
		editor.putInt("highscore", highscore);
		editor.putBoolean("soundOn", soundEnabled);
		
		editor.putBoolean("unlocked_achievement_caring_bird", unlocked_achievement_caring_bird);
		editor.putBoolean("unlocked_achievement_passing_through", unlocked_achievement_passing_through);
		editor.putBoolean("unlocked_achievement_stubborn_bird", unlocked_achievement_stubborn_bird);
		editor.putBoolean("unlocked_achievement_bird_pro", unlocked_achievement_bird_pro);
		editor.putBoolean("unlocked_achievement_bird_master", unlocked_achievement_bird_master);
		
		editor.putInt("adCount", adCount);
		
		// apply returns at once and writes to disk in the background.
		editor.apply();
		
	}
	
	
	public static void load(GLGame game) {
		SharedPreferences save = game.getSharedPreferences(SAVE, Context.MODE_PRIVATE);
		// First-run defaults: best 0, sound on, every achievement locked, adCount 0.
		highscore = save.getInt("highscore", 0);
		soundEnabled = save.getBoolean("soundOn", true);
		
		unlocked_achievement_caring_bird = save.getBoolean("unlocked_achievement_caring_bird", false);
		unlocked_achievement_passing_through = save.getBoolean("unlocked_achievement_passing_through", false);
		unlocked_achievement_stubborn_bird = save.getBoolean("unlocked_achievement_stubborn_bird", false);
		unlocked_achievement_bird_pro = save.getBoolean("unlocked_achievement_bird_pro", false);
		unlocked_achievement_bird_master = save.getBoolean("unlocked_achievement_bird_master", false);
		
		adCount = save.getInt("adCount", 0);
		
	}
	
	
	/**
	 * The parameter hides the field of the same name; e.g. with highscore 5, addScore(7) sets 7
	 * and a later addScore(3) keeps 7. Nothing is saved here.
	 */
	public static void addScore(int score) {
		if (score > highscore) {
			highscore = score;
		}
		
	}
	
}
