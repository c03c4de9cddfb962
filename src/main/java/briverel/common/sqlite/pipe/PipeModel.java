/*
 * Holds one draft row. id is a boxed Long, so it can be null, whereas flag is an int and is 0 when
 * never set. The all-fields constructor sets all five fields at once, while the no-arg one leaves
 * the strings and id null for filling through the setters.
 */
package briverel.common.sqlite.pipe;

/**
 * Entity of table "pipe_x": the local draft of an order's pipe-photo upload (see PipeModelDao).
 */
public class PipeModel {

    private Long id;
    private String pipeid;
    private String content;
    private int flag;
    private String addressInfo;

    /**
     * Each argument goes straight into the field of the same name, with no checks.
     */
    public PipeModel(Long id, String pipeid, String content, int flag, String addressInfo) {
        this.id = id;
        this.pipeid = pipeid;
        this.content = content;
        this.flag = flag;
        this.addressInfo = addressInfo;
    }

    public PipeModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPipeid() {
        return this.pipeid;
    }

    public void setPipeid(String pipeid) {
        this.pipeid = pipeid;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAddressInfo() {
        return this.addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }
}
