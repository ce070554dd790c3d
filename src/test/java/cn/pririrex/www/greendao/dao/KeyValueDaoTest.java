package cn.pririrex.www.greendao.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyValueDaoTest {

    @Test
    public void storedValuesAreReadBack() {
        assertNull(KeyValueDao.get("test_key"));
        KeyValueDao.save("test_key", "sz");
        KeyValueDao.save("test_key", "jc_jl");
        assertEquals("jc_jl", KeyValueDao.get("test_key").getValue());

        assertNull(ReadRecordDao.findById("test_article"));
        ReadRecordDao.save("test_article");
        assertFalse(ReadRecordDao.findById("test_article").isUnread());
    }
}
