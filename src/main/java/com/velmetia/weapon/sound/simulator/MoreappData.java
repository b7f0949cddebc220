/*
 * Holds a fixed, ordered table of promoted apps. Each entry is built through More.Builder with a
 * display name, an icon drawable, a prompt text and a package name. Rifle's more-apps dialog walks
 * this array front to back and offers the first entry whose package is not installed, so array
 * order sets priority.
 */
package com.velmetia.weapon.sound.simulator;

public class MoreappData {
	/**
	 * The uri field holds a bare package name, not a full link, and readers add store URL prefixes
	 * to it. Put the most wanted app first, because at most one missing app is shown per prompt.
	 */
	public static More[] mores = { 
		new More.Builder().setAppName("weapon Simulator").setImgRes(R.drawable.weaponsimulator)
		.setDis("Realistic weapon simulator collection, including lightsaber\u3001bomb\u3001guns and sword,  Now link and download it?")
		.setUri("com.weapon.ultimate2015.free").create(),

		new More.Builder().setAppName("Broken Screen Prank").setImgRes(R.drawable.broken)
		.setDis("Funny broken screen prank app, Now link and download it? ")
		.setUri("com.brokenscreen.prank.free").create(), 
		
		new More.Builder().setAppName("Fire Screen 2").setImgRes(R.drawable.firescreen)
		.setDis("Fire Screen simulator fire flame burning on your screen, have a joke with your friends,  Now link and download it? ")
		.setUri("com.firescreen.prank.fire").create(),
		
		new More.Builder().setAppName("2048 Plus").setImgRes(R.drawable.plus2048)
		.setDis("Funny and addictive 2048+ number puzzle game, Popular 2048 game of upgrade version,  Now link and download it?")
		.setUri("com.game2048.puzzle.a2048game").create(),
		
		new More.Builder().setAppName("Fake Call").setImgRes(R.drawable.fakecall)
		.setDis("Funny fake call prank fool your friends,  Now link and download it?")
		.setUri("com.fakecall.prank.fakecall").create(),
		
		new More.Builder().setAppName("Electric Screen Prank").setImgRes(R.drawable.electricprank)
		.setDis("Funny electric screen lightning prank fool your friends, Now link and download it? ")
		.setUri("com.ares.lighting").create(),

		new More.Builder().setAppName("Prank broken screen 3").setImgRes(R.drawable.brokenscreen4)
		.setDis("New and funny broken screen prank fool your friends,  Now link and download it? ")
		.setUri("com.crackscreen.prank.brokenscreen").create(), 
		
	};
}
