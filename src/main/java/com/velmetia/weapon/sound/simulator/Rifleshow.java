package com.velmetia.weapon.sound.simulator;

/**
 * The weapon screen over RifleData, as MachineGunshow is over MachineGunData.
 */
public class Rifleshow extends MachineGunshow {
	@Override
	protected Weapon[] weapons() {
		return RifleData.weapons;
	}
}
