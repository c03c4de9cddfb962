package briverel.common.model;

import java.util.List;

/**
 * A dictionary entry (code and name) or, from v1/app/dict/getAll, a dictionary (dictCode and its
 * entries in list). getValue() is the text shown for it.
 */
public class DictModel {

    private String dictCode;
    private String code;
    private String name;
    private List<DictModel> list;

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The code as a number; null when it is none. */
    public Integer getCodeInt() {
        try {
            return code == null ? null : Integer.valueOf(code.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DictModel> getList() {
        return list;
    }

    public void setList(List<DictModel> list) {
        this.list = list;
    }

    public String getValue() {
        return name;
    }
}
