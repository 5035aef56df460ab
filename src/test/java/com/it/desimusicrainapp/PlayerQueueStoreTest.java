/*
 * Adds two queue entries through DataBaseHandler and reads them back. It checks that
 * getAllContacts returns them in the order they were added and that getContactsCount matches.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerQueueStoreTest {

    @Test
    public void queuedSongsComeBackInOrder() {
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 2; i++) {
            Contact c = new Contact();
            // The ids are 101 and 102, so the second entry read back must carry 102.
            c.setID(100 + i);
            c._name = "Song " + i;
            c._songurl = "http://127.0.0.1/song" + i + ".mp3";
            c._albumid = "7";
            db.addContact(c);
        }
        List<Contact> queue = db.getAllContacts();
        assertEquals(2, queue.size());
        assertEquals("Song 1", queue.get(0).getName());
        assertEquals(102, queue.get(1).getID());
        assertEquals(2, db.getContactsCount());
    }
}
