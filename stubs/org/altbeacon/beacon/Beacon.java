package org.altbeacon.beacon;

/**
 * Stand-in for the AltBeacon library's Beacon (not served): a beacon seen by a scan, known by its
 * three identifiers, with its signal strength, its calibrated power at one metre and the distance
 * worked out from the two.
 */
public class Beacon {

    protected Identifier id1;
    protected Identifier id2;
    protected Identifier id3;
    protected int rssi;
    protected int txPower;

    protected Beacon() {
    }

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }

    public int getRssi() {
        return rssi;
    }

    public int getTxPower() {
        return txPower;
    }

    /** Metres, from the power at one metre and the signal strength seen. */
    public double getDistance() {
        return calculateDistance(txPower, rssi);
    }

    /** The log-distance path loss model: 1 m where the signal is the calibrated power, 10 m 20 dB below. */
    protected static Double calculateDistance(int txPower, double rssi) {
        // Plain path loss formula here, where the library applies a device-specific curve fit;
        // txPower -59 and rssi -79 give 10 m.
        return Math.pow(10d, (txPower - rssi) / 20d);
    }

    /** Builds a beacon as a scan reports it. */
    public static class Builder {
        private final Beacon beacon = new Beacon();

        public Builder setId1(String id) {
            beacon.id1 = Identifier.parse(id);
            return this;
        }

        public Builder setId2(String id) {
            beacon.id2 = Identifier.parse(id);
            return this;
        }

        public Builder setId3(String id) {
            beacon.id3 = Identifier.parse(id);
            return this;
        }

        public Builder setRssi(int rssi) {
            beacon.rssi = rssi;
            return this;
        }

        public Builder setTxPower(int txPower) {
            beacon.txPower = txPower;
            return this;
        }

        public Beacon build() {
            return beacon;
        }
    }
}
