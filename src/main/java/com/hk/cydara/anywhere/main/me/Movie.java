/*
 * Holds a movie's display data. The four-argument constructor sets name, number, cover and id, and
 * the three-argument one sets name, date and viewing_time, leaving the other fields at their
 * defaults.
 */
package com.hk.cydara.anywhere.main.me;

public class Movie {

    private String name;
    private String number;
    private String date;
    private String viewing_time;

    private String id;
    /**
     * An int, not a string; it stays 0 when the three-argument constructor is used.
     */
    private int cover;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getViewing_time() {
        return viewing_time;
    }

    public void setViewing_time(String viewing_time) {
        this.viewing_time = viewing_time;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }



    public Movie(String name, String number, int cover,String id) {
        this.name = name;
        this.number = number;
        this.cover = cover;
        this.id = id;
    }

    public Movie(String name,String date,String viewing_time) {
        this.name = name;
        this.date = date;
        this.viewing_time = viewing_time;
    }

    @Override
    public String toString() {
        // Includes only name and number, and the text has a comma right after the opening brace,
        // as in Movie{, name='x', number='1'}.
        return "Movie{" +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
