// Replacement for the SpaciousLib library (stubs/, not the real one): the attributes of Minecraft
// 1.12, each with the minimum and maximum value that Minecraft allows.
package org.lorlevio.spaciouslib.Inventory;

public enum AttributeType {
    GENERIC_MAX_HEALTH(0, 1024),
    GENERIC_FOLLOW_RANGE(0, 2048),
    GENERIC_KNOCKBACK_RESISTANCE(0, 1),
    GENERIC_MOVEMENT_SPEED(0, 1024),
    GENERIC_FLYING_SPEED(0, 1024),
    GENERIC_ATTACK_DAMAGE(0, 2048),
    GENERIC_ATTACK_SPEED(0, 1024),
    GENERIC_ARMOR(0, 30),
    GENERIC_ARMOR_TOUGHNESS(0, 20),
    GENERIC_LUCK(-1024, 1024),
    HORSE_JUMP_STRENGTH(0, 2),
    ZOMBIE_SPAWN_REINFORCEMENTS(0, 1);

    private final double minValue;
    private final double maxValue;

    AttributeType(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
