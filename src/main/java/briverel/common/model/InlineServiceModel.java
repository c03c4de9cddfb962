/*
 * Carries a booking between screens and to the server. Setters and getters hold each field, and
 * the Parcelable part lets an Intent or Bundle carry the whole object. The protected Parcel
 * constructor and writeToParcel are a pair that must list the fields in one order: strings go
 * through readString/writeString, and the boxed numbers go through readValue/writeValue so that a
 * null survives. CREATOR is the entry Android uses to rebuild the object. getSSq is the only
 * derived value, joining the three customer region fields.
 */
package briverel.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service booking as the booking form fills it and app/reserve/reserveOnline takes it (the whole
 * object is the request body). The customer's region comes from the server as *Text and is sent as
 * customerProvince / City / Area. isBackFill: 1 backfill, 2 none.
 */
public class InlineServiceModel implements Parcelable {

    /**
     * Set by the one-argument constructor; otherwise it stays null until setId is called.
     */
    private String id;
    /**
     * These are the three fields getSSq joins, in province, city, area order; a null one counts as
     * empty there.
     */
    private String customerProvince;
    private String customerCity;
    private String customerArea;
    /**
     * The *Text fields are separate values, not derived from customerProvince and the rest.
     * Nothing in this class copies one set into the other, so each set has to be filled on its
     * own.
     */
    private String customerProvinceText;
    private String customerCityText;
    private String customerAreaText;
    private String customerHouse;
    private String customerQuarter;
    private String customerName;
    private String customerPhone;
    /**
     * Coordinates are kept as text, so no number parsing or rounding happens in this class; an
     * absent one stays null.
     */
    private String latitude;
    private String longitude;
    /**
     * This is a boxed Integer rather than an int, so an unchosen value is null, not 0. The same
     * holds for every Integer field here, and the parcel code writes them with writeValue so that
     * null is kept.
     */
    private Integer orderServiceType;
    /**
     * The time is kept as text in whatever form it is set; nothing here parses it.
     */
    private String orderServiceTime;
    private String orderServiceCode;
    private String orderPerson;
    private String orderPersonPhone;
    private Integer orderPersonType;
    private Integer isBackFill;
    private String remark;
    /**
     * orgId and orgName are set separately; nothing here keeps the name in step with the id.
     */
    private String orgId;
    private String orgName;
    private String serviceCardNo;
    private String serviceUserId;
    private String serviceUserName;
    /**
     * constructPerson has its own name and phone fields, as servicePerson does; each of the six
     * fields is set independently.
     */
    private String constructPerson;
    private String constructPersonName;
    private String constructPersonPhone;
    private String servicePerson;
    private String servicePersonName;
    private String servicePersonPhone;
    /**
     * These are boxed codes like orderServiceType, and each is null while unset.
     */
    private Integer balconyType1;
    private Integer kitchenType1;
    private Integer washingroomType1;
    private String sgAreaName;
    /**
     * waterType1 holds a code and waterType1Name holds a text; they are stored separately and
     * nothing here keeps them matched.
     */
    private Integer waterType1;
    private String waterType1Name;

    /**
     * Leaves every field null, so a booking can be built field by field through the setters.
     */
    public InlineServiceModel() {
    }

    /**
     * Starts a booking that only names its id; every other field is null.
     */
    public InlineServiceModel(String id) {
        this.id = id;
    }

    /** Province, city and area, as one text. */
    public String getSSq() {
        // Each null part is replaced by "", so the result never contains the word null. For
        // example, province "P", city null and area "A" give "PA", and all three null give an
        // empty text. It reads customerProvince/City/Area, not the *Text fields.
        return (customerProvince == null ? "" : customerProvince) + (customerCity == null ? "" : customerCity)
                + (customerArea == null ? "" : customerArea);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerProvince() {
        return customerProvince;
    }

    public void setCustomerProvince(String customerProvince) {
        this.customerProvince = customerProvince;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public String getCustomerArea() {
        return customerArea;
    }

    public void setCustomerArea(String customerArea) {
        this.customerArea = customerArea;
    }

    public String getCustomerProvinceText() {
        return customerProvinceText;
    }

    public void setCustomerProvinceText(String customerProvinceText) {
        this.customerProvinceText = customerProvinceText;
    }

    public String getCustomerCityText() {
        return customerCityText;
    }

    public void setCustomerCityText(String customerCityText) {
        this.customerCityText = customerCityText;
    }

    public String getCustomerAreaText() {
        return customerAreaText;
    }

    public void setCustomerAreaText(String customerAreaText) {
        this.customerAreaText = customerAreaText;
    }

    public String getCustomerHouse() {
        return customerHouse;
    }

    public void setCustomerHouse(String customerHouse) {
        this.customerHouse = customerHouse;
    }

    public String getCustomerQuarter() {
        return customerQuarter;
    }

    public void setCustomerQuarter(String customerQuarter) {
        this.customerQuarter = customerQuarter;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getOrderServiceType() {
        return orderServiceType;
    }

    public void setOrderServiceType(Integer orderServiceType) {
        this.orderServiceType = orderServiceType;
    }

    public String getOrderServiceTime() {
        return orderServiceTime;
    }

    public void setOrderServiceTime(String orderServiceTime) {
        this.orderServiceTime = orderServiceTime;
    }

    public String getOrderServiceCode() {
        return orderServiceCode;
    }

    public void setOrderServiceCode(String orderServiceCode) {
        this.orderServiceCode = orderServiceCode;
    }

    public String getOrderPerson() {
        return orderPerson;
    }

    public void setOrderPerson(String orderPerson) {
        this.orderPerson = orderPerson;
    }

    public String getOrderPersonPhone() {
        return orderPersonPhone;
    }

    public void setOrderPersonPhone(String orderPersonPhone) {
        this.orderPersonPhone = orderPersonPhone;
    }

    public Integer getOrderPersonType() {
        return orderPersonType;
    }

    public void setOrderPersonType(Integer orderPersonType) {
        this.orderPersonType = orderPersonType;
    }

    /**
     * Despite the is prefix it returns the Integer code, not a boolean, and it returns null when
     * the value was never set.
     */
    public Integer isBackFill() {
        return isBackFill;
    }

    public void setBackFill(Integer isBackFill) {
        this.isBackFill = isBackFill;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getServiceCardNo() {
        return serviceCardNo;
    }

    public void setServiceCardNo(String serviceCardNo) {
        this.serviceCardNo = serviceCardNo;
    }

    public String getServiceUserId() {
        return serviceUserId;
    }

    public void setServiceUserId(String serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public void setServiceUserName(String serviceUserName) {
        this.serviceUserName = serviceUserName;
    }

    public String getConstructPerson() {
        return constructPerson;
    }

    public void setConstructPerson(String constructPerson) {
        this.constructPerson = constructPerson;
    }

    public String getConstructPersonName() {
        return constructPersonName;
    }

    public void setConstructPersonName(String constructPersonName) {
        this.constructPersonName = constructPersonName;
    }

    public String getConstructPersonPhone() {
        return constructPersonPhone;
    }

    public void setConstructPersonPhone(String constructPersonPhone) {
        this.constructPersonPhone = constructPersonPhone;
    }

    public String getServicePerson() {
        return servicePerson;
    }

    public void setServicePerson(String servicePerson) {
        this.servicePerson = servicePerson;
    }

    public String getServicePersonName() {
        return servicePersonName;
    }

    public void setServicePersonName(String servicePersonName) {
        this.servicePersonName = servicePersonName;
    }

    public String getServicePersonPhone() {
        return servicePersonPhone;
    }

    public void setServicePersonPhone(String servicePersonPhone) {
        this.servicePersonPhone = servicePersonPhone;
    }

    public Integer getBalconyType1() {
        return balconyType1;
    }

    public void setBalconyType1(Integer balconyType1) {
        this.balconyType1 = balconyType1;
    }

    public Integer getKitchenType1() {
        return kitchenType1;
    }

    public void setKitchenType1(Integer kitchenType1) {
        this.kitchenType1 = kitchenType1;
    }

    public Integer getWashingroomType1() {
        return washingroomType1;
    }

    public void setWashingroomType1(Integer washingroomType1) {
        this.washingroomType1 = washingroomType1;
    }

    public String getSgAreaName() {
        return sgAreaName;
    }

    public void setSgAreaName(String sgAreaName) {
        this.sgAreaName = sgAreaName;
    }

    public Integer getWaterType1() {
        return waterType1;
    }

    public void setWaterType1(Integer waterType1) {
        this.waterType1 = waterType1;
    }

    public String getWaterType1Name() {
        return waterType1Name;
    }

    public void setWaterType1Name(String waterType1Name) {
        this.waterType1Name = waterType1Name;
    }

    /**
     * Rebuilds a booking from a parcel. The reads must follow writeToParcel's order exactly,
     * because a Parcel holds values by position, not by name. A new field needs a read here and a
     * write there at the same place; otherwise every value after it shifts into the wrong field or
     * type.
     */
    protected InlineServiceModel(Parcel in) {
        id = in.readString();
        customerProvince = in.readString();
        customerCity = in.readString();
        customerArea = in.readString();
        customerProvinceText = in.readString();
        customerCityText = in.readString();
        customerAreaText = in.readString();
        customerHouse = in.readString();
        customerQuarter = in.readString();
        customerName = in.readString();
        customerPhone = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // readValue returns the boxed value or null, mirroring writeValue. The cast holds because
        // the matching slot in writeToParcel is written from an Integer field.
        orderServiceType = (Integer) in.readValue(Integer.class.getClassLoader());
        orderServiceTime = in.readString();
        orderServiceCode = in.readString();
        orderPerson = in.readString();
        orderPersonPhone = in.readString();
        orderPersonType = (Integer) in.readValue(Integer.class.getClassLoader());
        isBackFill = (Integer) in.readValue(Integer.class.getClassLoader());
        remark = in.readString();
        orgId = in.readString();
        orgName = in.readString();
        serviceCardNo = in.readString();
        serviceUserId = in.readString();
        serviceUserName = in.readString();
        constructPerson = in.readString();
        constructPersonName = in.readString();
        constructPersonPhone = in.readString();
        servicePerson = in.readString();
        servicePersonName = in.readString();
        servicePersonPhone = in.readString();
        balconyType1 = (Integer) in.readValue(Integer.class.getClassLoader());
        kitchenType1 = (Integer) in.readValue(Integer.class.getClassLoader());
        washingroomType1 = (Integer) in.readValue(Integer.class.getClassLoader());
        sgAreaName = in.readString();
        waterType1 = (Integer) in.readValue(Integer.class.getClassLoader());
        waterType1Name = in.readString();
    }

    /**
     * Writes all 38 fields in declaration order: 31 strings with writeString and 7 Integers with
     * writeValue, which tags each value with its type and also accepts null. flags is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(customerProvince);
        dest.writeString(customerCity);
        dest.writeString(customerArea);
        dest.writeString(customerProvinceText);
        dest.writeString(customerCityText);
        dest.writeString(customerAreaText);
        dest.writeString(customerHouse);
        dest.writeString(customerQuarter);
        dest.writeString(customerName);
        dest.writeString(customerPhone);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeValue(orderServiceType);
        dest.writeString(orderServiceTime);
        dest.writeString(orderServiceCode);
        dest.writeString(orderPerson);
        dest.writeString(orderPersonPhone);
        dest.writeValue(orderPersonType);
        dest.writeValue(isBackFill);
        dest.writeString(remark);
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeString(serviceCardNo);
        dest.writeString(serviceUserId);
        dest.writeString(serviceUserName);
        dest.writeString(constructPerson);
        dest.writeString(constructPersonName);
        dest.writeString(constructPersonPhone);
        dest.writeString(servicePerson);
        dest.writeString(servicePersonName);
        dest.writeString(servicePersonPhone);
        dest.writeValue(balconyType1);
        dest.writeValue(kitchenType1);
        dest.writeValue(washingroomType1);
        dest.writeString(sgAreaName);
        dest.writeValue(waterType1);
        dest.writeString(waterType1Name);
    }

    /**
     * Returns 0 because the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling; createFromParcel
     * hands the parcel to the protected constructor.
     */
    public static final Creator<InlineServiceModel> CREATOR = new Creator<InlineServiceModel>() {
        @Override
        public InlineServiceModel createFromParcel(Parcel in) {
            return new InlineServiceModel(in);
        }

        @Override
        public InlineServiceModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new InlineServiceModel[size];
        }
    };
}
