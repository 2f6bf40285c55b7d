// Stand-in for the app's back-end server's database: the state loaded from stubs/seed.json (catalogue,
// accounts, staff records, the app's version record), kept in memory and changed by requests.
package com.zalnolor.tdces.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class Store {

    /** The update service's record of the latest app version. */
    public AppVersion appVersion;
    public List<Account> accounts = new ArrayList<>();
    public List<Staff> staff = new ArrayList<>();
    public List<Area> areas = new ArrayList<>();
    public List<Org> enterprises = new ArrayList<>();
    public List<JsonObject> lectures = new ArrayList<>(), appointments = new ArrayList<>(), periods = new ArrayList<>(), studyRecords = new ArrayList<>(); // training (TrainingMethods)
    public List<JsonObject> ads = new ArrayList<>(); // GetAdvertising: AdvertisingBean fields UserID, UserName
    public List<JsonObject> faceVerifications = new ArrayList<>(); // received by videoFaceVerification (ExamMethods)
    public List<JsonObject> suggestions = new ArrayList<>(); // received by toSuggestion: id, content, contact, createTime
    /** Catalogue and records kept as the seed's JSON objects: the keys the app's beans read, plus the server's own. */
    public List<JsonObject> dictionaries = new ArrayList<>(), courses = new ArrayList<>(), plans = new ArrayList<>(),
            chapters = new ArrayList<>(), materials = new ArrayList<>(), papers = new ArrayList<>(),
            questions = new ArrayList<>(), registrations = new ArrayList<>(), paymentOrders = new ArrayList<>(),
            examRecords = new ArrayList<>();

    private transient int lastId = 10000;

    public static class AppVersion {
        public String appId;
        public int id;
        public int versionCode;
        public String versionName;
        public String detail;
        public boolean mustUpdate;
        /** Path of the package on the file host (stubs/files/). */
        public String file;
        public String createTime;
    }

    /** A login (the system user). */
    public static class Account {
        public int id;
        public String loginId;
        public String password;
        public String userName;
        public String mobile;
        public int areaId;
        public int orgId;
    }

    /** A staff record, belonging to the account {@code userId}. */
    public static class Staff {
        public int id;
        public int userId;
        public String idNumber;
        public int sex; // 0 男, 1 女
        public String mobile;
        public String birthday;
        public String addressRegion;
        public List<Integer> addressRegionList = new ArrayList<>();
        public StaffCert staffCert;
        public List<Attachment> attachments = new ArrayList<>();
    }

    /** 从业资格证 */
    public static class StaffCert {
        public String certNo;
        public String effectDate;
        public String firstApplyTime;
        public String expireDate;
        public String certCategory;
    }

    public static class Attachment {
        public int category; // 0 身份证, 2 免冠照, 3 资格证
        public String fileUrl;
    }

    public static class Area {
        public int id;
        public String areaName;
        public int areaType; // 1 省, 2 市, 3 区县
        public int parentId;

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("areaName", areaName);
            o.addProperty("areaType", areaType);
            return o;
        }
    }

    /** An enterprise (org). */
    public static class Org {
        public int id;
        public String name;
        public String shortName;
        public String orgCode;
        public String instDesc;
        public String address;
        public int areaId;

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("shortName", shortName);
            o.addProperty("orgCode", orgCode);
            o.addProperty("instDesc", instDesc);
            o.addProperty("address", address);
            return o;
        }
    }

    /** Loads seed.json, then adds the lists of each stubs/seed/*.json (one file an area of the catalogue). */
    static Store load(Path seed) {
        try {
            Store store = read(seed);
            Path more = seed.resolveSibling("seed");
            if (Files.isDirectory(more)) {
                try (Stream<Path> files = Files.list(more)) {
                    for (Path p : (Iterable<Path>) files.sorted()::iterator) {
                        Store part = read(p);
                        for (Field f : Store.class.getFields()) {
                            if (f.getType() == List.class && f.get(part) != null) {
                                ((List) f.get(store)).addAll((List) f.get(part));
                            }
                        }
                    }
                }
            }
            return store;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Store read(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file)) {
            return new Gson().fromJson(r, Store.class);
        }
    }

    /** A new id for a record the server creates. */
    public synchronized int nextId() {
        return ++lastId;
    }

    public Account accountByLogin(String loginId) {
        return find(accounts, a -> a.loginId.equals(loginId));
    }

    public Account account(int id) {
        return find(accounts, a -> a.id == id);
    }

    public Staff staff(int id) {
        return find(staff, s -> s.id == id);
    }

    public Staff staffByIdNumber(String idNumber) {
        return find(staff, s -> s.idNumber.equals(idNumber));
    }

    public Staff staffOfUser(int userId) {
        return find(staff, s -> s.userId == userId);
    }

    public Area area(int id) {
        return find(areas, a -> a.id == id);
    }

    public Org enterprise(int id) {
        return find(enterprises, o -> o.id == id);
    }

    private static <T> T find(List<T> list, Predicate<T> match) {
        for (T t : list) {
            if (match.test(t)) {
                return t;
            }
        }
        return null;
    }
}
