package cn.com.heaton.blelibrary.ble.model;

/**
 * Stand-in for the BLE library's device record (the library is not served here): a device's address
 * and advertised name. Two records of the same address are the same device.
 */
public class BleDevice {
    private final String bleAddress;
    private final String bleName;

    public BleDevice(String bleAddress, String bleName) {
        this.bleAddress = bleAddress;
        this.bleName = bleName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BleDevice)) return false;
        String other = ((BleDevice) o).bleAddress;
        return bleAddress == null ? other == null : bleAddress.equals(other);
    }

    @Override
    public int hashCode() {
        return bleAddress == null ? 0 : bleAddress.hashCode();
    }
}
