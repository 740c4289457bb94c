/*
 * Plain holder of twenty-five package-private fields: ids, login, identity, address, household
 * details, two opt ints and timestamps. Most fields have a getter and setter pair, but password,
 * nbChildren, job, validateMentions, filled, createdAt and updatedAt are set-only, so code outside
 * this package cannot read them back. Nothing validates or converts values; each setter stores its
 * argument as given.
 */
package com.zalbevo.bdd.modele;

/**
 * One row of the user table, filled by DataSource.cursorToUser. birthdate comes from the
 * "birthday" column. country holds the country id as a string.
 */
public class User {

    /**
     * idUser is an int and idUserApi is a String, so the two ids cannot be compared without a
     * conversion.
     */
    int idUser;
    String idUserApi;
    String email;
    /**
     * Set-only; inside the package it is read straight from the field.
     */
    String password;
    String civility;
    String firstName;
    String lastName;
    /**
     * A plain String, so any date format passes through unchecked.
     */
    String birthdate;
    String address;
    String addressAdditional;
    /**
     * Kept as a String, so a value such as 01000 keeps the leading zero that an int would drop.
     */
    String zipcode;
    String city;
    String country;
    String phoneNumber;
    String situation;
    /**
     * Defaults to 0 when never set, so a user with no children reads the same as one whose count
     * was never filled in.
     */
    int nbChildren;
    String job;
    String loginPaypal;
    String rib;
    /**
     * optBelralio and optPartners are ints with no range check here; any value the cursor gives is
     * stored.
     */
    int optBelralio;
    int optPartners;
    int validateMentions;
    /**
     * A set-only int, like validateMentions; its values are not constrained here.
     */
    int filled;
    /**
     * createdAt and updatedAt are Strings, and this class parses neither of them.
     */
    String createdAt;
    String updatedAt;

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public String getIdUserApi() {
        return idUserApi;
    }

    public void setIdUserApi(String idUserApi) {
        this.idUserApi = idUserApi;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCivility() {
        return civility;
    }

    public void setCivility(String civility) {
        this.civility = civility;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressAdditional() {
        return addressAdditional;
    }

    public void setAddressAdditional(String addressAdditional) {
        this.addressAdditional = addressAdditional;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public void setNbChildren(int nbChildren) {
        this.nbChildren = nbChildren;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLoginPaypal() {
        return loginPaypal;
    }

    public void setLoginPaypal(String loginPaypal) {
        this.loginPaypal = loginPaypal;
    }

    public String getRib() {
        return rib;
    }

    public void setRib(String rib) {
        this.rib = rib;
    }

    public int getOptBelralio() {
        return optBelralio;
    }

    public void setOptBelralio(int optBelralio) {
        this.optBelralio = optBelralio;
    }

    public int getOptPartners() {
        return optPartners;
    }

    public void setOptPartners(int optPartners) {
        this.optPartners = optPartners;
    }

    public void setValidateMentions(int validateMentions) {
        this.validateMentions = validateMentions;
    }

    public void setFilled(int filled) {
        this.filled = filled;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
