/*
 * Holds the fixed list of weapons that MachineGun shows, one Weapon per row, each built with
 * Weapon.Builder. MachineGun takes the row count from the array length and the icon and name of
 * each row from its entry. It passes the tapped row's array position on as weapon_id, so the order
 * of entries is both the row order and the identifier the next screen receives.
 */
package com.velmetia.weapon.sound.simulator;

/**
 * Twenty entries. Each gives a name, a large image, a list icon, one raw sound used as both the
 * fight sound and the ring sound, and the shared empty_shot and reload3 sounds. Two entries share
 * the name Cannon and differ only in images and sounds, so the position, not the name, tells them
 * apart. Inserting or reordering entries changes the weapon_id of every entry after that point.
 */
public class MachineGunData {
	/*圖片注册*/
	public static Weapon[] weapons = {
		new Weapon.Builder()
		.setWeaponName("Cannon")
		.setImgRes(R.drawable.cannon1)
		.setIconResId(R.drawable.cannon1_icon)
		.setFightSounds(new int[]{ R.raw.cannon4 })
		.setRingSound(R.raw.cannon4)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),

		new Weapon.Builder()
		.setWeaponName("Cannon")
		.setImgRes(R.drawable.cannon2)
		.setIconResId(R.drawable.cannon2_icon)
		.setFightSounds(new int[]{ R.raw.cannon5 })
		.setRingSound(R.raw.cannon5)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),

		new Weapon.Builder()
		.setWeaponName("FCM 2C")
		.setImgRes(R.drawable.fcm_2c)
		.setIconResId(R.drawable.fcm_2c_icon)
		.setFightSounds(new int[]{ R.raw.cannon6 })
		.setRingSound(R.raw.cannon6)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),

		new Weapon.Builder()
		.setWeaponName("Renault FT")
		.setImgRes(R.drawable.renault_ft)
		.setIconResId(R.drawable.renault_ft_icon)
		.setFightSounds(new int[]{ R.raw.cannon7 })
		.setRingSound(R.raw.cannon7)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),

		new Weapon.Builder()
		.setWeaponName("PM M1910")
		.setImgRes(R.drawable.pm_m1910)
		.setIconResId(R.drawable.pm_m1910_icon)
		.setFightSounds(new int[]{ R.raw.cannon8 })
		.setRingSound(R.raw.cannon8)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),		

		new Weapon.Builder()
		.setWeaponName("Beretta MAB1938")
		.setImgRes(R.drawable.beretta_mab1938)
		.setIconResId(R.drawable.beretta_mab1938_icon)
		.setFightSounds(new int[]{ R.raw.mg12 })
		.setRingSound(R.raw.mg12)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),		

		new Weapon.Builder()
		.setWeaponName("Breda Model30")
		.setImgRes(R.drawable.breda_model30)
		.setIconResId(R.drawable.breda_model30_icon)
		.setFightSounds(new int[]{ R.raw.mg13 })
		.setRingSound(R.raw.mg13)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),
		
		new Weapon.Builder()
		.setWeaponName("DSHK")
		.setImgRes(R.drawable.dshk)
		.setIconResId(R.drawable.dshk_icon)
		.setFightSounds(new int[]{ R.raw.mg14 })
		.setRingSound(R.raw.mg14)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),

		new Weapon.Builder()
		.setWeaponName("ERMA EMP35")
		.setImgRes(R.drawable.erma_emp35)
		.setIconResId(R.drawable.erma_emp35_icon)
		.setFightSounds(new int[]{ R.raw.mg15 })
		.setRingSound(R.raw.mg15)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),		

		new Weapon.Builder()
		.setWeaponName("Federov Avtomat")
		.setImgRes(R.drawable.federov_avtomat)
		.setIconResId(R.drawable.federov_avtomat_icon)
		.setFightSounds(new int[]{ R.raw.mg16 })
		.setRingSound(R.raw.mg16)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),

		new Weapon.Builder()
		.setWeaponName("FNAB43")
		.setImgRes(R.drawable.fnab43)
		.setIconResId(R.drawable.fnab43_icon)
		.setFightSounds(new int[]{ R.raw.mg17 })
		.setRingSound(R.raw.mg17)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),
		
		new Weapon.Builder()
		.setWeaponName("MAC1934")
		.setImgRes(R.drawable.mac1934)
		.setIconResId(R.drawable.mac1934_icon)
		.setFightSounds(new int[]{ R.raw.mg18 })
		.setRingSound(R.raw.mg18)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),
		
		new Weapon.Builder()
		.setWeaponName("Maschinengewehr42")
		.setImgRes(R.drawable.maschinengewehr42)
		.setIconResId(R.drawable.maschinengewehr42_icon)
		.setFightSounds(new int[]{ R.raw.mg19 })
		.setRingSound(R.raw.mg19)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),		

		new Weapon.Builder()
		.setWeaponName("PPD40")
		.setImgRes(R.drawable.ppd40)
		.setIconResId(R.drawable.ppd40_icon)
		.setFightSounds(new int[]{ R.raw.mg20 })
		.setRingSound(R.raw.mg20)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),		

		new Weapon.Builder()
		.setWeaponName("Reibel")
		.setImgRes(R.drawable.reibel)
		.setIconResId(R.drawable.reibel_icon)
		.setFightSounds(new int[]{ R.raw.mg21 })
		.setRingSound(R.raw.mg21)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),		

		new Weapon.Builder()
		.setWeaponName("Solothurn S18")
		.setImgRes(R.drawable.solothurn_s18)
		.setIconResId(R.drawable.solothurn_s18_icon)
		.setFightSounds(new int[]{ R.raw.mg22 })
		.setRingSound(R.raw.mg22)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),

		new Weapon.Builder()
		.setWeaponName("STG44")
		.setImgRes(R.drawable.stg44)
		.setIconResId(R.drawable.stg44_icon)
		.setFightSounds(new int[]{ R.raw.mg23 })
		.setRingSound(R.raw.mg23)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),
		
		new Weapon.Builder()
		.setWeaponName("Thompson M1928")
		.setImgRes(R.drawable.thompson_m1928)
		.setIconResId(R.drawable.thompson_m1928_icon)
		.setFightSounds(new int[]{ R.raw.mg24 })
		.setRingSound(R.raw.mg24)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),

		new Weapon.Builder()
		.setWeaponName("Panzerfaust3")
		.setImgRes(R.drawable.panzerfaust3)
		.setIconResId(R.drawable.panzerfaust3_icon)
		.setFightSounds(new int[]{ R.raw.rocketluncher })
		.setRingSound(R.raw.rocketluncher)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),		
		
		new Weapon.Builder()
		.setWeaponName("RPG7")
		.setImgRes(R.drawable.rpg7)
		.setIconResId(R.drawable.rpg7_icon)
		.setFightSounds(new int[]{ R.raw.rpg7 })
		.setRingSound(R.raw.rpg7)
		.setEmptySound(R.raw.empty_shot)
		.setSelectedSound(R.raw.reload3)
		.create(),	

		
	};
}
