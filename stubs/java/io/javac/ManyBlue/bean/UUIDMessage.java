/*
 * Stand-in for the ManyBlue BLE library: the UUIDs that ManyBlue.blueRegisterDevice looks up in a
 * connected device's services (service, write and read characteristic, notify descriptor).
 */
package io.javac.ManyBlue.bean;

public class UUIDMessage {

    private String charac_uuid_service;
    private String charac_uuid_write;
    private String charac_uuid_read;
    private String descriptor_uuid_notify;

    public String getCharac_uuid_service() {
        return charac_uuid_service;
    }

    public void setCharac_uuid_service(String uuid) {
        charac_uuid_service = uuid;
    }

    public String getCharac_uuid_write() {
        return charac_uuid_write;
    }

    public void setCharac_uuid_write(String uuid) {
        charac_uuid_write = uuid;
    }

    public String getCharac_uuid_read() {
        return charac_uuid_read;
    }

    public void setCharac_uuid_read(String uuid) {
        charac_uuid_read = uuid;
    }

    public String getDescriptor_uuid_notify() {
        return descriptor_uuid_notify;
    }

    public void setDescriptor_uuid_notify(String uuid) {
        descriptor_uuid_notify = uuid;
    }

    // The same setters under the short names SosTipActivity calls.
    public void a(String uuid) {
        setCharac_uuid_read(uuid);
    }

    public void b(String uuid) {
        setCharac_uuid_service(uuid);
    }

    public void c(String uuid) {
        setCharac_uuid_write(uuid);
    }

    public void d(String uuid) {
        setDescriptor_uuid_notify(uuid);
    }
}
