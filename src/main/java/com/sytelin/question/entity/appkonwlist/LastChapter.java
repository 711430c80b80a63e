package com.sytelin.question.entity.appkonwlist;

/**
 * The chapter last studied; last_number is the page reached there, as a string ("0" when none).
 */
public class LastChapter {

    private Long id;
    private String name;
    private String last_number;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLast_number() {
        return last_number;
    }

    public void setLast_number(String last_number) {
        this.last_number = last_number;
    }

}
