/*
 * Argument shape for creating a file on a card: the card id plus an XDJA_FILE descriptor. The
 * nested XdjaFileBean mirrors such a descriptor as plain ints and an integer list, with getters
 * and setters only. Nothing in this class converts between the two forms.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_FILE;

import java.util.List;

public class CreateFileRequestData {
    private String cardId;
    private XDJA_FILE xdjaFile;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public XDJA_FILE getXdjaFile() {
        return xdjaFile;
    }

    public void setXdjaFile(XDJA_FILE xdjaFile) {
        this.xdjaFile = xdjaFile;
    }


    /**
     * Plain-field mirror of a file descriptor; the outer class's own fields do not refer to it.
     */
    public static class XdjaFileBean {

        private int type;
        private int room;
        private int read_Acl;
        private int write_Acl;
        private int use_Acl;
        /**
         * A list of boxed Integers that Gson can fill from a JSON number array; it stays null if
         * the input omits the field.
         */
        private List<Integer> id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRoom() {
            return room;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public int getRead_Acl() {
            return read_Acl;
        }

        public void setRead_Acl(int read_Acl) {
            this.read_Acl = read_Acl;
        }

        public int getWrite_Acl() {
            return write_Acl;
        }

        public void setWrite_Acl(int write_Acl) {
            this.write_Acl = write_Acl;
        }

        public int getUse_Acl() {
            return use_Acl;
        }

        public void setUse_Acl(int use_Acl) {
            this.use_Acl = use_Acl;
        }

        public List<Integer> getId() {
            return id;
        }

        public void setId(List<Integer> id) {
            this.id = id;
        }
    }
}
