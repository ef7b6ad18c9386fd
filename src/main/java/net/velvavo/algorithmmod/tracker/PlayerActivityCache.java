/*
 * Counts one player's activity streaks: stillness, sprinting, how long a container or inventory
 * stays open, breaks near an anchor, long jumps, and repeated hits on one entity. Callers feed
 * events through the record and set methods and advance time through the tick methods, then read
 * the getters. Each streak resets once its condition lapses, so each tick method must run once per
 * period for counts to mean consecutive periods.
 */
package net.velvavo.algorithmmod.tracker;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;

public final class PlayerActivityCache {
	private class_243 lastPos = null;
	private int idleSeconds = 0;
	private class_2338 stoneStreakAnchor = null;
	private int stoneStreak = 0;
	private boolean containerOpen = false;
	private int containerSeconds = 0;
	private boolean inventoryOpen = false;
	private int inventorySeconds = 0;
	private int sprintSeconds = 0;
	private boolean lastOnGround = true;
	private class_243 jumpStartPos = null;
	private int lastEnemyId = -1;
	private int enemyHitCount = 0;
	private int enemyComboTimer = 0;

	public void tickMovement(class_1657 player) {
		class_243 pos = player.method_19538();
		// The first call only seeds lastPos, since there is nothing yet to compare against.
		if (lastPos == null) {
			lastPos = pos;
			idleSeconds = 0;
			return;
		}
		double moved = pos.method_1022(lastPos);
		lastPos = pos;
		// Movement under 0.5 per call still counts as idle, so slow drifting keeps the counter
		// rising.
		if (moved >= 0.5) {
			idleSeconds = 0;
		} else {
			idleSeconds++;
		}
	}

	public int getIdleSeconds() {
		return idleSeconds;
	}

	public void recordStoneBreak(class_2338 pos) {
		if (stoneStreakAnchor == null) {
			stoneStreakAnchor = pos;
			stoneStreak = 1;
			return;
		}
		// Only x and z are compared, so breaks stacked vertically stay in one streak.
		int dx = Math.abs(pos.method_10263() - stoneStreakAnchor.method_10263());
		int dz = Math.abs(pos.method_10260() - stoneStreakAnchor.method_10260());
		// The anchor stays fixed: breaks at x+3 then x+7 from it give 2 then a reset to 1, because
		// each break is measured from the anchor, not from the previous break.
		if (dx <= 5 && dz <= 5) {
			stoneStreak++;
		} else {
			stoneStreakAnchor = pos;
			stoneStreak = 1;
		}
	}

	public void resetStoneStreak() {
		stoneStreakAnchor = null;
		stoneStreak = 0;
	}

	public int getStoneStreak() {
		return stoneStreak;
	}

	public void setContainerOpen(boolean open) {
		containerOpen = open;
		// Closing zeroes the count, so reopening starts again from 0.
		if (!open) containerSeconds = 0;
	}

	public void tickContainer() {
		if (containerOpen) containerSeconds++;
	}

	public int getContainerSeconds() {
		return containerSeconds;
	}

	public void setInventoryOpen(boolean open) {
		inventoryOpen = open;
		if (!open) inventorySeconds = 0;
	}

	public void tickInventory() {
		if (inventoryOpen) inventorySeconds++;
	}

	public int getInventorySeconds() {
		return inventorySeconds;
	}

	public void tickSprint(boolean sprinting) {
		if (sprinting) {
			sprintSeconds++;
		} else {
			sprintSeconds = 0;
		}
	}

	public int getSprintSeconds() {
		return sprintSeconds;
	}

	public boolean tickParkour(class_1657 player) {
		boolean onGround = player.method_24828();
		if (lastOnGround && !onGround) {
			jumpStartPos = player.method_19538();
			lastOnGround = false;
			return false;
		}
		// Only horizontal travel counts: dx 1.2 and dz 1.0 give about 1.56, which is over 1.5 and
		// returns true.
		if (!lastOnGround && onGround && jumpStartPos != null) {
			class_243 pos = player.method_19538();
			double dx = pos.field_1352 - jumpStartPos.field_1352;
			double dz = pos.field_1350 - jumpStartPos.field_1350;
			double dist = Math.sqrt(dx * dx + dz * dz);
			jumpStartPos = null;
			lastOnGround = true;
			return dist > 1.5;
		}
		// This also covers a landing with no recorded start, which returns false.
		lastOnGround = onGround;
		return false;
	}

	public void recordEnemyHit(int entityId) {
		// A repeat hit on the same entity only extends the combo while the timer is running;
		// otherwise it starts a new combo at one hit.
		if (entityId == lastEnemyId && enemyComboTimer > 0) {
			enemyHitCount++;
			enemyComboTimer = 8;
		} else {
			lastEnemyId = entityId;
			enemyHitCount = 1;
			enemyComboTimer = 8;
		}
	}

	public void tickEnemyCombo() {
		if (enemyComboTimer > 0) {
			enemyComboTimer--;
			// When the window of 8 ticks runs out, the combo is dropped.
			if (enemyComboTimer == 0) {
				enemyHitCount = 0;
				lastEnemyId = -1;
			}
		}
	}

	public int getEnemyHitCount() {
		return enemyHitCount;
	}

	public boolean hasEnemyCombo() {
		return enemyHitCount >= 3;
	}

	/**
	 * Clears all combo state so that one combo is returned only once.
	 */
	public int consumeEnemyCombo() {
		int hits = enemyHitCount;
		enemyHitCount = 0;
		enemyComboTimer = 0;
		lastEnemyId = -1;
		return hits;
	}
}
