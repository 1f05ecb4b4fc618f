/*
 * Mutable holder with the same six string fields as db. Every field starts as null and holds
 * whatever its setter last received, with no checks or conversion.
 */
package com.quavotro.modbuddidtitanic.model;

/**
 * One item of the JSON content list.
 */
public class model_list {
    private String id, nama, gambar, zip, web_base, tgl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getGambar() {
        return gambar;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getWeb_base() {
        return web_base;
    }

    public void setWeb_base(String web_base) {
        this.web_base = web_base;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }
}
