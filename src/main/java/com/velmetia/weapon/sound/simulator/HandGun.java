package com.velmetia.weapon.sound.simulator;

/**
 * The handgun list: Rifle's list over HandGunData, with its own last-picked row, opening
 * HandGunshow.
 */
public class HandGun extends Rifle {
	private static int index = 0;

	@Override
	protected Weapon[] weapons() {
		return HandGunData.weapons;
	}

	@Override
	protected Class<?> showClass() {
		return HandGunshow.class;
	}

	@Override
	protected int picked() {
		return index;
	}

	@Override
	protected void pick(int position) {
		index = position;
	}
}
