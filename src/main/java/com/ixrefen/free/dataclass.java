package com.ixrefen.free;

/**
 * One forecast cell of the grid: the date, the icon, the temperature text and the description.
 */
public class dataclass {
    String date;
    int image;
    String temp;
    String description;

    public dataclass(String date, int image, String temp, String description) {
        this.date = date;
        this.image = image;
        this.temp = temp;
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public int getImage() {
        return image;
    }

    public String getTemp() {
        return temp;
    }

    public String getDescription() {
        return description;
    }
}
