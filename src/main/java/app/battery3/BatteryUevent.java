/*
 * Turns the text of a Linux power_supply uevent file into one String field per recognised
 * POWER_SUPPLY_ key, and renders those fields back as text. Callers pass the file line by line to
 * parseLine on the same object. Each call sets at most one field, so the object builds up the
 * whole file, and a key seen twice keeps its later value. Values are stored unconverted and
 * unchecked. toString reads the fields in a fixed order and prints any field never set as null.
 */
package app.battery3;

/**
 * uevent 包含的信息
 * <pre>
 * POWER_SUPPLY_NAME
 * POWER_SUPPLY_STATUS
 * POWER_SUPPLY_HEALTH
 * POWER_SUPPLY_PRESENT
 * POWER_SUPPLY_ONLINE
 * POWER_SUPPLY_TECHNOLOGY
 * POWER_SUPPLY_CYCLE_COUNT
 * POWER_SUPPLY_VOLTAGE_NOW
 * POWER_SUPPLY_CURRENT_NOW
 * POWER_SUPPLY_CAPACITY
 * POWER_SUPPLY_CAPACITY_LEVEL
 * POWER_SUPPLY_TEMP
 * POWER_SUPPLY_CAPACITY_RM
 * POWER_SUPPLY_CAPACITY_FCC
 * POWER_SUPPLY_CHARGE_FULL_DESIGN
 * POWER_SUPPLY_CHARGE_FULL
 * POWER_SUPPLY_CHARGE_NOW
 * POWER_SUPPLY_VOLTAGE_MAX
 * POWER_SUPPLY_ID_VOLTAGE
 * POWER_SUPPLY_BRAND
 * </pre>
 */
public class BatteryUevent {

    /**
     * Each field holds the raw text after '=' exactly as read. A field stays null when its key
     * never appears, which is what the TextUtils.isEmpty checks in BatteryTimeEstimator rely on. Numeric
     * conversion happens only in the caller.
     */
    public String name;
    public String status;
    public String health;
    public String present;
    public String online;
    public String technology;
    public String cycleCount;
    public String voltageNow;
    public String currentNow;
    public String capacity;
    public String capacityLevel;
    public String temp;
    public String capacityRm;
    public String capacityFcc;
    public String chargeFullDesign;
    public String chargeFull;
    public String chargeNow;
    public String voltageMax;
    public String idVoltage;
    public String brand;

    /**
     * Acts on a line only when splitting on '=' gives exactly two parts:
     * "POWER_SUPPLY_CAPACITY=85" sets capacity to "85", while a line with no '=', or with another
     * '=' inside its value, changes nothing.
     */
    public void parseLine(String line) {
        String[] split = line.split("=");
        // String.split drops trailing empty parts, so "POWER_SUPPLY_STATUS=" yields one part and
        // leaves any earlier status in place instead of clearing it.
        if (split.length == 2) {
            // Neither part is trimmed: a leading space before the key stops it matching any
            // branch, and a trailing carriage return stays in the stored value.
            String key = split[0];
            String value = split[1];

            // Each key is compared with equals, case-sensitively; a key that matches no branch is
            // dropped without error and leaves all fields unchanged.
            if (key.equals("POWER_SUPPLY_NAME")) {
                name = value;
            } else if (key.equals("POWER_SUPPLY_STATUS")) {
                status = value;
            } else if (key.equals("POWER_SUPPLY_HEALTH")) {
                health = value;
            } else if (key.equals("POWER_SUPPLY_PRESENT")) {
                present = value;
            } else if (key.equals("POWER_SUPPLY_ONLINE")) {
                online = value;
            } else if (key.equals("POWER_SUPPLY_TECHNOLOGY")) {
                technology = value;
            } else if (key.equals("POWER_SUPPLY_CYCLE_COUNT")) {
                cycleCount = value;
            } else if (key.equals("POWER_SUPPLY_VOLTAGE_NOW")) {
                voltageNow = value;
            } else if (key.equals("POWER_SUPPLY_CURRENT_NOW")) {
                currentNow = value;
            } else if (key.equals("POWER_SUPPLY_CAPACITY")) {
                // Exact matching keeps CAPACITY_LEVEL, CAPACITY_RM and CAPACITY_FCC out of this
                // branch, so the order of the chain does not matter for keys that share this
                // prefix.
                capacity = value;
            } else if (key.equals("POWER_SUPPLY_CAPACITY_LEVEL")) {
                capacityLevel = value;
            } else if (key.equals("POWER_SUPPLY_TEMP")) {
                temp = value;
            } else if (key.equals("POWER_SUPPLY_CAPACITY_RM")) {
                capacityRm = value;
            } else if (key.equals("POWER_SUPPLY_CAPACITY_FCC")) {
                capacityFcc = value;
            } else if (key.equals("POWER_SUPPLY_CHARGE_FULL_DESIGN")) {
                chargeFullDesign = value;
            } else if (key.equals("POWER_SUPPLY_CHARGE_FULL")) {
                // Likewise CHARGE_FULL_DESIGN reaches only its own branch above, never this one,
                // even though it begins with the same text.
                chargeFull = value;
            } else if (key.equals("POWER_SUPPLY_CHARGE_NOW")) {
                chargeNow = value;
            } else if (key.equals("POWER_SUPPLY_VOLTAGE_MAX")) {
                voltageMax = value;
            } else if (key.equals("POWER_SUPPLY_ID_VOLTAGE")) {
                idVoltage = value;
            } else if (key.equals("POWER_SUPPLY_BRAND")) {
                brand = value;
            }
        }
    }

    @Override
    public String toString() {

        // Each field gets its own labelled line, with null printed for keys never seen, and a
        // closing rule of '=' characters separates consecutive dumps.
        StringBuffer sb = new StringBuffer();
        sb.append("mName: ").append(name).append("\n")
                .append("mStatus: ").append(status).append("\n")
                .append("mHealth: ").append(health).append("\n")
                .append("mPresent: ").append(present).append("\n")
                .append("mOnline: ").append(online).append("\n")
                .append("mTechnology: ").append(technology).append("\n")
                .append("mCycleCount: ").append(cycleCount).append("\n")
                .append("mVoltageNow: ").append(voltageNow).append("\n")
                .append("mCurrentNow: ").append(currentNow).append("\n")
                .append("mCapacity: ").append(capacity).append("\n")
                .append("mCapacityLevel: ").append(capacityLevel).append("\n")
                .append("mTemp: ").append(temp).append("\n")
                .append("mCapacityRM: ").append(capacityRm).append("\n")
                .append("mCapacityFCC: ").append(capacityFcc).append("\n")
                .append("mChargeFullDesign: ").append(chargeFullDesign).append("\n")
                .append("mChargeFull: ").append(chargeFull).append("\n")
                .append("mChargeNow: ").append(chargeNow).append("\n")
                .append("mVoltageMax: ").append(voltageMax).append("\n")
                .append("mIdVoltage: ").append(idVoltage).append("\n")
                .append("mBrand: ").append(brand).append("\n")
                .append("===================================").append("\n");
        return sb.toString();
    }

}
