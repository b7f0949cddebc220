package com.velmetia.weapon.sound.simulator;

/**
 * The weapon screen over HandGunData, as MachineGunshow is over MachineGunData.
 */
public class HandGunshow extends MachineGunshow {
	@Override
	protected Weapon[] weapons() {
		return HandGunData.weapons;
	}
}
