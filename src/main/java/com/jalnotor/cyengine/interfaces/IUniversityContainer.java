package com.jalnotor.cyengine.interfaces;

import com.jalnotor.cyengine.models.university.UniversityData;

import java.util.ArrayList;

/**
 * Keeps the universities of the game.
 */
public interface IUniversityContainer {

    /**
     * @return the stored universities, or null when none are stored
     */
    ArrayList<UniversityData> getListUniversities();

    /**
     * Replaces the universities and stores them.
     */
    void saveListUniversities(ArrayList<UniversityData> listUniversities);

    /**
     * Stores the current universities.
     */
    void saveListUniversities();

    void deleteUniversities();

    /**
     * @param id the index of the university in the list
     */
    UniversityData getUniversityById(int id);
}
