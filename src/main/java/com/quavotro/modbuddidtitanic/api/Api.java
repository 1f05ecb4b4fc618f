package com.quavotro.modbuddidtitanic.api;

/**
 * Holds the address of the JSON content list.
 */
public class Api {
    // ganti url jika mau
    public static String URL_U = "https://content.example/titanic/main/titanic.json";
}
