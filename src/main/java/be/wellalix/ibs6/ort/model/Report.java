/*
 * Persistent report definition: a uniquely named entity holding display settings, ordered column
 * lists for display, grouping, totals and sorting, two column-width maps and an owned filter whose
 * criteria persist with it by cascade. Every public getter and setter goes through a private
 * static pcGet/pcSet accessor, which touches the field directly while no OpenJPA StateManager is
 * attached and otherwise reports the access or change to that manager. The manager loads and
 * flushes fields through pcReplaceField and pcProvideField, which turn an absolute field index
 * into a local slot by subtracting the BaseEntity field count. cloneReport builds an unsaved copy
 * with fresh containers and cloned criteria.
 */
package be.wellalix.ibs6.ort.model;

import be.wellalix.ibs6.ort.model.criteria.Criterion;
import be.wellalix.ibs6.ort.model.criteria.FilterCriteria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.persistence.PersistentMap;

/**
 * Class representing a Report Entity
 * 
 */
@Entity
public class Report extends BaseEntity implements Named, PersistenceCapable {

    /**
     * Generated serialVersionUId 
     */
    private static final long serialVersionUID = -5838928288345179406L;

    /**
     * Name of the Report.
     */
    @Column(unique = true, nullable = false)
    private String name;
    
    /**
     * Description of the Report.
     */
    private String description;

    /**
     * Date last modified
     */
    @Temporal(TemporalType.DATE)
    private Date lastModified = new Date();

    /**
     * Path of the report
     */
    private String path;
    
    /**
     * Type of the report
     */
    private String type;

    /**
     * Export type
     */
    private String exportType;
    
    /**
     * Indicates if a report should be opened in a separate page
     */
    private boolean separatePage;

    /**
     * The display type of the report
     */
    private String displayType;
    
    /**
     * List of the label names of the columns
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @OrderColumn
    private List<String> columns = new ArrayList<String>();

    /**
     * List of the label names of the columns for group by
     */
    @ElementCollection(fetch = FetchType.EAGER)
    private List<String> groupColumns = new ArrayList<String>();
    
    /**
     * List of the label names of the columns for totalize
     */
    @ElementCollection(fetch = FetchType.EAGER)
    private List<String> totalColumns = new ArrayList<String>();
    
    /**
     * List of the sort columns, in sorting order
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @OrderColumn
    private List<String> sortColumns = new ArrayList<String>();

    /**
     * Contains the column name and width
     */
    @PersistentMap(fetch = FetchType.EAGER)
    private Map<String, String> columnsWidth = new HashMap<String, String>();

    /**
     * Contains the column name and actual width
     */
    @PersistentMap(fetch = FetchType.EAGER)
    private Map<String, Integer> columnsActualWidth = new HashMap<String, Integer>();

    /**
     * Indicates if this is the default report
     */
    private boolean defaultReport;

    /**
     * Criteria filter saved as part of this Report
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "FILTERCRITERIA_ID", referencedColumnName = "ID")
    private FilterCriteria filterCriteria = new FilterCriteria();

    /**
     * The field initializers run here, so a new report starts with empty lists and maps, its own
     * empty FilterCriteria and the current date; pcNewInstance may wipe these right after
     * construction.
     */
    public Report() {

    }

    /**
     * Getter of the name
     * 
     * @return String
     */
    @Override
    public String getName() {
        // Goes through pcGetname so a managed instance lets its StateManager load the field before
        // it is read; getText also returns this value for the "Report Name" label.
        return pcGetname(this);
    }

    /**
     * Setter of the name
     * 
     * @param name
     *            String
     */
    public void setName(String name) {
        // The name column is unique and not nullable, so a null or duplicate name surfaces as a
        // failure when the report is written to the database, not here.
        pcSetname(this, name);
    }

    /**
     * Getter of the description
     * 
     * @return String
     */
    public String getDescription() {
        // Returned for the "Report Description" label by getText.
        return pcGetdescription(this);
    }

    /**
     * Setter of the description
     * 
     * @param description
     *            String
     */
    public void setDescription(String description) {
        // Stored as given; no check is made on length or null.
        pcSetdescription(this, description);
    }

    /**
     * Getter of the lastModified
     * 
     * @return Date
     */
    public Date getLastModified() {
        // Holds the construction time on a new instance; because the column is mapped as a DATE,
        // the time of day is not kept once the value has been stored and reloaded.
        return pcGetlastModified(this);
    }

    /**
     * Setter of the lastModified
     * 
     * @param lastModified
     *            Date
     */
    public void setLastModified(Date lastModified) {
        // No other method in this class updates the date, so callers changing a report must set it
        // themselves if it should move.
        pcSetlastModified(this, lastModified);
    }

    /**
     * Getter of the path
     * 
     * @return String
     */
    public String getPath() {
        // Read by cloneReport through pcGetpath, so the clone shares this string value.
        return pcGetpath(this);
    }

    /**
     * Setter of the path
     * 
     * @param path
     *            String
     */
    public void setPath(String path) {
        // Stored as given; cloneReport copies it to clones.
        pcSetpath(this, path);
    }

    /**
     * Getter of the type
     * 
     * @return String
     */
    public String getType() {
        // Copied as is by cloneReport.
        return pcGettype(this);
    }

    /**
     * Setter of the type
     * 
     * @param type
     *            String
     */
    public void setType(String type) {
        // Stored as given; no check is made against any list of known types.
        pcSettype(this, type);
    }

    /**
     * Getter of the export Type
     * 
     * @return String
     */
    public String getExportType() {
        // Copied as is by cloneReport.
        return pcGetexportType(this);
    }

    /**
     * Setter of the export Type
     * 
     * @param exportType
     *            String
     */
    public void setExportType(String exportType) {
        // Stored as given.
        pcSetexportType(this, exportType);
    }

    /**
     * Get the text for the given label key or return an empty string if it is not known.
     * 
     */
    public String getText(String name) {
        String value = "";
        // The label is trimmed before each comparison, so " Report Name " still returns getName();
        // a null label throws NullPointerException at the first trim call.
        if (name.trim().equals("Report Name")) return getName();
        else if (name.trim().equals("Report Description")) return getDescription();
        else if (name.trim().equals("")) return DateFormatUtils.ISO_DATE_TIME_ZONE_FORMAT.format(getLastModified());
        // Any label matching none of the branches returns this empty string, so unknown keys never
        // yield null from this method, although the name or description branches can return null
        // if those fields are unset.
        return value;
    }

    /**
     * Getter of the separatePage
     * 
     * @return boolean
     */
    public boolean isSeparatePage() {
        // Copied as is by cloneReport.
        return pcGetseparatePage(this);
    }

    /**
     * Setter of the separatePage
     * 
     * @param separatePage
     *            boolean
     */
    public void setSeparatePage(boolean separatePage) {
        // Stored as given; a new report starts with false.
        pcSetseparatePage(this, separatePage);
    }

    /**
     * Getter of the displayType
     * 
     * @return String
     */
    public String getDisplayType() {
        // Copied as is by cloneReport.
        return pcGetdisplayType(this);
    }

    /**
     * Setter of the displayType
     * 
     * @param displayType
     *            String
     */
    public void setDisplayType(String displayType) {
        // Stored as given.
        pcSetdisplayType(this, displayType);
    }

    /**
     * Getter of the columns
     * 
     * @return List<String>
     */
    public List<String> getColumns() {
        // Returns the field's own list object, so adding or removing labels through it changes
        // this report; cloneReport copies it instead.
        return pcGetcolumns(this);
    }

    /**
     * Setter of the columns
     * 
     * @param columns
     *            List<String>
     */
    public void setColumns(List<String> columns) {
        // The list order is persisted through its order column, so the display order survives a
        // reload.
        pcSetcolumns(this, columns);
    }

    /**
     * Getter of the group columns
     * 
     * @return List<String>
     */
    public List<String> getGroupColumns() {
        // Like getColumns this hands out the field's own list; unlike columns it has no order
        // column, so JPA does not promise the same element order after a reload.
        return pcGetgroupColumns(this);
    }

    /**
     * Setter of the group columns
     * 
     * @param groupColumns
     *            List<String>
     */
    public void setGroupColumns(List<String> groupColumns) {
        // The reference is stored as given; cloneReport later copies its contents into a new
        // ArrayList.
        pcSetgroupColumns(this, groupColumns);
    }

    /**
     * Getter of the total columns
     * 
     * @return List<String>
     */
    public List<String> getTotalColumns() {
        // Returns the field's own list; it has no order column, so element order after a reload is
        // not guaranteed by JPA.
        return pcGettotalColumns(this);
    }

    /**
     * Setter of the total columns
     * 
     * @param totalColumns
     *            List<String>
     */
    public void setTotalColumns(List<String> totalColumns) {
        // The reference is stored as given; cloneReport copies its contents into a new ArrayList.
        pcSettotalColumns(this, totalColumns);
    }

    /**
     * Getter of the sort columns, order is the order of the sorting
     * 
     * @return List<String>
     */
    public List<String> getSortColumns() {
        // The first element is the primary sort key; the order column keeps this order when the
        // report is stored and read back.
        return pcGetsortColumns(this);
    }

    /**
     * Setter of the sort columns, order is the order of the sorting
     * 
     * @param sortColumns
     *            List<String>
     */
    public void setSortColumns(List<String> sortColumns) {
        // Replacing the list replaces the whole sort order, for example ["date","name"] sorts by
        // date and then by name.
        pcSetsortColumns(this, sortColumns);
    }

    /**
     * Getter columns and width
     * 
     * @return Map<String, String>
     */
    public Map<String, String> getColumnsWidth() {
        // Maps a column name to a width kept as a string; it is separate from the integer widths
        // in getColumnsActualWidth and neither map is kept in step with the other here.
        return pcGetcolumnsWidth(this);
    }

    /**
     * Setter of the columns widths
     * 
     * @param columnsWidth
     *            Map<String, String>
     */
    public void setColumnsWidth(Map<String, String> columnsWidth) {
        // The reference is stored as given; cloneReport copies the entries into a new HashMap.
        pcSetcolumnsWidth(this, columnsWidth);
    }
    
    /**
     * Getter columns and actual width
     * 
     * @return Map<String, Integer>
     */
    public Map<String, Integer> getColumnsActualWidth() {
        // Maps a column name to an integer width; like the other containers the field's own map is
        // returned.
        return pcGetcolumnsActualWidth(this);
    }

    /**
     * Setter of the columns actual widths
     * 
     * @param columnsActualWidth
     *            Map<String, Integer>
     */
    public void setColumnsActualWidth(Map<String, Integer> columnsActualWidth) {
        // The reference is stored as given; cloneReport copies the entries into a new HashMap.
        pcSetcolumnsActualWidth(this, columnsActualWidth);
    }

    /**
     * Getter of the default report
     * 
     * @return boolean
     */
    public boolean isDefaultReport() {
        // cloneReport never sets this flag, so a clone always starts with false.
        return pcGetdefaultReport(this);
    }

    /**
     * Setter of the default report
     * 
     * @param defaultReport
     *            boolean
     */
    public void setDefaultReport(boolean defaultReport) {
        // Stored as given; nothing in this class clears the flag on other reports when one is set
        // to true.
        pcSetdefaultReport(this, defaultReport);
    }

    /**
     * Getter of the filterCriteria
     * 
     * @return FilterCriteria
     */
    public FilterCriteria getFilterCriteria() {
        // A constructed report starts with its own empty FilterCriteria, which cloneReport relies
        // on when it adds cloned criteria to the clone's filter.
        return pcGetfilterCriteria(this);
    }

    /**
     * Setter of the filterCriteria
     * 
     * @param filterCriteria
     *            FilterCriteria
     */
    public void setFilterCriteria(FilterCriteria filterCriteria) {
        // With CascadeType.ALL the assigned filter is persisted, merged and removed together with
        // this report through the FILTERCRITERIA_ID join column.
        pcSetfilterCriteria(this, filterCriteria);
    }
    
    /**
     * Returns a clone of this Report and filtercriteria
     * 
     * @return Report
     */
    public Report cloneReport() {
        // The fresh report brings empty containers, its own FilterCriteria and the current date;
        // name, description and defaultReport are not copied, so the clone has a null name and
        // needs a unique one before it can be stored.
        Report report = new Report();
        
        //Simply shallow clone the properties
        report.setPath(pcGetpath(this));
        // Strings and booleans are copied by value here; reading through the pc accessors still
        // lets a managed source load each field first.
        report.setType(pcGettype(this));
        report.setExportType(pcGetexportType(this));
        report.setSeparatePage(pcGetseparatePage(this));
        report.setDisplayType(pcGetdisplayType(this));

        //Copy the 6 list / map containers
        report.setColumns(new ArrayList<String>(this.getColumns()));
        // Each container is copied into a new ArrayList or HashMap, so editing the clone's lists
        // or maps leaves the source untouched; the elements are Strings and Integers, so copying
        // the containers is enough. A null container on the source, as left by pcClearFields,
        // would throw NullPointerException in the copy constructor.
        report.setGroupColumns(new ArrayList<String>(this.getGroupColumns()));
        report.setTotalColumns(new ArrayList<String>(this.getTotalColumns()));
        report.setSortColumns(new ArrayList<String>(this.getSortColumns()));
        report.setColumnsWidth(new HashMap<String, String>(this.getColumnsWidth()));
        report.setColumnsActualWidth(new HashMap<String, Integer>(this.getColumnsActualWidth()));

        // Also clone the filter criteria
        FilterCriteria fc = report.getFilterCriteria();
        // One cloneCriterion result per source criterion is passed to addCriterion on the clone's
        // own filter, in the source's iteration order, so the two filters hold distinct criterion
        // objects; the source filter must not be null.
        for (Criterion criterion : this.getFilterCriteria().getCriteria()) { fc.addCriterion(criterion.cloneCriterion()); }

        // No BaseEntity fields such as the identity are copied, so the clone is a separate, not
        // yet stored report.
        return report;
    }

	// Generated
    public int pcGetEnhancementContractVersion() {
        // The OpenJPA runtime reads this value to learn which enhancement contract the pc methods
        // below follow.
        return 2;
    }

	// Generated
    protected void pcClearFields() {
        // BaseEntity clears its own fields first; then all 16 local fields drop the constructor
        // defaults, so a cleared instance has null lists, maps, date and filter until the manager
        // replaces them.
        super.pcClearFields();
        this.columns = null;
        this.columnsActualWidth = null;
        this.columnsWidth = null;
        this.defaultReport = false;
        this.description = null;
        this.displayType = null;
        this.exportType = null;
        this.filterCriteria = null;
        this.groupColumns = null;
        this.lastModified = null;
        this.name = null;
        this.path = null;
        this.separatePage = false;
        this.sortColumns = null;
        this.totalColumns = null;
        this.type = null;
    }

	// Generated
    public PersistenceCapable pcNewInstance(StateManager stateManager, Object oid, boolean clear) {
        // The constructor runs first, so the field defaults exist and are wiped only when clear is
        // true.
        Report persistenceCapable = new Report();
        if (clear) {
            persistenceCapable.pcClearFields();
        }
        // The manager is attached before the key fields are filled, so the instance is already
        // managed when its identity is set.
        persistenceCapable.pcStateManager = stateManager;
        // Fills the key fields from the given object id, giving the new instance the identity the
        // manager asked for.
        persistenceCapable.pcCopyKeyFieldsFromObjectId(oid);
        return persistenceCapable;
    }

	// Generated
    public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clear) {
        // Same as the overload above but without an object id, so key fields keep whatever the
        // constructor left.
        Report persistenceCapable = new Report();
        if (clear) {
            persistenceCapable.pcClearFields();
        }
        persistenceCapable.pcStateManager = stateManager;
        return persistenceCapable;
    }

	// Generated
    protected static int pcGetManagedFieldCount() {
        // The 16 local fields come after the inherited ones; if BaseEntity reported 3, the total
        // would be 19 and this class's slots would be absolute indices 3 to 18.
        return 16 + BaseEntity.pcGetManagedFieldCount();
    }

	// Generated
    private static int pcInheritedFieldCount = BaseEntity.pcGetManagedFieldCount();

	// Generated
    private static String[] pcFieldNames = new String[]{ "columns", "columnsActualWidth", "columnsWidth", "defaultReport", "description", "displayType", "exportType", "filterCriteria", "groupColumns", "lastModified", "name", "path", "separatePage", "sortColumns", "totalColumns", "type" };

	// Generated
    private static Class pcPCSuperclass = BaseEntity.class;

	// Generated
    private static Class[] pcFieldTypes = new Class[]{ List.class, Map.class, Map.class, Boolean.TYPE, String.class, String.class, String.class, FilterCriteria.class, List.class, Date.class, String.class, String.class, Boolean.TYPE, List.class, List.class, String.class };

	// Generated
    private static byte[] pcFieldFlags = new byte[]{ 10, 10, 10, 26, 26, 26, 26, 26, 10, 26, 26, 26, 26, 10, 10, 26 };

	// Generated
static { PCRegistry.register(Report.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Report", new Report()); }

	// Generated
    protected transient boolean pcVersionInit;

	// Generated
    public void pcReplaceField(int fieldIndex) {
        // Absolute indices cover BaseEntity first; for example with 3 inherited fields, index 13
        // gives idx 10, which is name, and index 1 gives a negative idx handled by BaseEntity.
        int idx = fieldIndex - pcInheritedFieldCount;
        if (idx < 0) {
            super.pcReplaceField(fieldIndex);
            return;
        }
        // Case numbers follow the alphabetical order of pcFieldNames and pcFieldTypes, and the
        // accessor offsets below use the same numbers; adding or renaming a field means keeping
        // all of these aligned.
        switch (idx) {
            case 0:
                // replaceObjectField returns an untyped value, so object fields are cast to their
                // raw types; strings and booleans use the typed replace methods instead.
                this.columns = (List)this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 1:
                this.columnsActualWidth = (Map)this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 2:
                this.columnsWidth = (Map)this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 3:
                this.defaultReport = this.pcStateManager.replaceBooleanField(this, fieldIndex);
                return;
            case 4:
                this.description = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 5:
                this.displayType = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 6:
                this.exportType = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 7:
                this.filterCriteria = (FilterCriteria)this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 8:
                this.groupColumns = (List)this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 9:
                this.lastModified = (Date)this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 10:
                this.name = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 11:
                this.path = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 12:
                this.separatePage = this.pcStateManager.replaceBooleanField(this, fieldIndex);
                return;
            case 13:
                this.sortColumns = (List)this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 14:
                this.totalColumns = (List)this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 15:
                this.type = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
        }
        // Reached only for a local index of 16 or more, which no field of this class owns.
        throw new IllegalArgumentException();
    }

	// Generated
    public void pcReplaceFields(int[] fieldIndices) {
        // Indices are applied in array order; an invalid one throws after the earlier ones have
        // already been replaced.
        int i = 0;
        while (i < fieldIndices.length) {
            this.pcReplaceField(fieldIndices[i]);
            ++i;
        }
    }

	// Generated
    public void pcProvideField(int fieldIndex) {
        // Hands the current field value to the manager, typically so it can be written out; the
        // index split matches pcReplaceField.
        int idx = fieldIndex - pcInheritedFieldCount;
        if (idx < 0) {
            super.pcProvideField(fieldIndex);
            return;
        }
        switch (idx) {
            case 0:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.columns);
                return;
            case 1:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.columnsActualWidth);
                return;
            case 2:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.columnsWidth);
                return;
            case 3:
                this.pcStateManager.providedBooleanField(this, fieldIndex, this.defaultReport);
                return;
            case 4:
                this.pcStateManager.providedStringField(this, fieldIndex, this.description);
                return;
            case 5:
                this.pcStateManager.providedStringField(this, fieldIndex, this.displayType);
                return;
            case 6:
                this.pcStateManager.providedStringField(this, fieldIndex, this.exportType);
                return;
            case 7:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.filterCriteria);
                return;
            case 8:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.groupColumns);
                return;
            case 9:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.lastModified);
                return;
            case 10:
                this.pcStateManager.providedStringField(this, fieldIndex, this.name);
                return;
            case 11:
                this.pcStateManager.providedStringField(this, fieldIndex, this.path);
                return;
            case 12:
                this.pcStateManager.providedBooleanField(this, fieldIndex, this.separatePage);
                return;
            case 13:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.sortColumns);
                return;
            case 14:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.totalColumns);
                return;
            case 15:
                this.pcStateManager.providedStringField(this, fieldIndex, this.type);
                return;
        }
        // Reached only for a local index of 16 or more.
        throw new IllegalArgumentException();
    }

	// Generated
    public void pcProvideFields(int[] fieldIndices) {
        // Provides fields in array order; an invalid index throws after the earlier ones were
        // provided.
        int i = 0;
        while (i < fieldIndices.length) {
            this.pcProvideField(fieldIndices[i]);
            ++i;
        }
    }

	// Generated
    protected void pcCopyField(Report fromInstance, int fieldIndex) {
        // Copies references, not contents: after a copy both instances point at the same lists,
        // maps, date and filter.
        int idx = fieldIndex - pcInheritedFieldCount;
        if (idx < 0) {
            super.pcCopyField(fromInstance, fieldIndex);
            return;
        }
        switch (idx) {
            case 0:
                this.columns = fromInstance.columns;
                return;
            case 1:
                this.columnsActualWidth = fromInstance.columnsActualWidth;
                return;
            case 2:
                this.columnsWidth = fromInstance.columnsWidth;
                return;
            case 3:
                this.defaultReport = fromInstance.defaultReport;
                return;
            case 4:
                this.description = fromInstance.description;
                return;
            case 5:
                this.displayType = fromInstance.displayType;
                return;
            case 6:
                this.exportType = fromInstance.exportType;
                return;
            case 7:
                this.filterCriteria = fromInstance.filterCriteria;
                return;
            case 8:
                this.groupColumns = fromInstance.groupColumns;
                return;
            case 9:
                this.lastModified = fromInstance.lastModified;
                return;
            case 10:
                this.name = fromInstance.name;
                return;
            case 11:
                this.path = fromInstance.path;
                return;
            case 12:
                this.separatePage = fromInstance.separatePage;
                return;
            case 13:
                this.sortColumns = fromInstance.sortColumns;
                return;
            case 14:
                this.totalColumns = fromInstance.totalColumns;
                return;
            case 15:
                this.type = fromInstance.type;
                return;
        }
        // Reached only for a local index of 16 or more.
        throw new IllegalArgumentException();
    }

	// Generated
    public void pcCopyFields(Object fromInstance, int[] fieldIndices) {
        // A source that is not a Report fails here with ClassCastException before any field is
        // copied.
        Report fromPc = (Report)fromInstance;
        // Both instances must share one StateManager; copying between instances of different
        // managers is rejected.
        if (fromPc.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        }
        // Two unmanaged instances pass the check above with null managers, so this rejects them
        // separately.
        if (this.pcStateManager == null) {
            throw new IllegalStateException();
        }
        int i = 0;
        while (i < fieldIndices.length) {
            this.pcCopyField(fromPc, fieldIndices[i]);
            ++i;
        }
    }

	// Generated
    public Class pcGetIDOwningClass() {
        // Identity for Report instances is reported as belonging to Report itself.
        return Report.class;
    }

	// Generated
    private static final List pcGetcolumns(Report that) {
        // Without a manager the instance is plain, so the field is read directly.
        if (that.pcStateManager == null) {
            return that.columns;
        }
        // The manager is told first so it can load the field; reading the field only after this
        // call returns the loaded value rather than a stale one.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return that.columns;
    }

	// Generated
    private static final void pcSetcolumns(Report that, List columns) {
        // Without a manager the assignment is made directly.
        if (that.pcStateManager == null) {
            that.columns = columns;
            return;
        }
        // With a manager the field is not assigned here; the current and new values both go to the
        // manager.
        that.pcStateManager.settingObjectField(that, pcInheritedFieldCount + 0, that.columns, columns, 0);
    }

	// Generated
    private static final Map pcGetcolumnsActualWidth(Report that) {
        // Unmanaged instances read the map directly.
        if (that.pcStateManager == null) {
            return that.columnsActualWidth;
        }
        // Offset 1 must match the columnsActualWidth case in the switches above.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return that.columnsActualWidth;
    }

	// Generated
    private static final void pcSetcolumnsActualWidth(Report that, Map columnsActualWidth) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.columnsActualWidth = columnsActualWidth;
            return;
        }
        // The old and new maps are handed to the manager instead of being assigned here.
        that.pcStateManager.settingObjectField(that, pcInheritedFieldCount + 1, that.columnsActualWidth, columnsActualWidth, 0);
    }

	// Generated
    private static final Map pcGetcolumnsWidth(Report that) {
        // Unmanaged instances read the map directly.
        if (that.pcStateManager == null) {
            return that.columnsWidth;
        }
        // Offset 2 must match the columnsWidth case in the switches.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 2);
        return that.columnsWidth;
    }

	// Generated
    private static final void pcSetcolumnsWidth(Report that, Map columnsWidth) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.columnsWidth = columnsWidth;
            return;
        }
        // The old and new maps go to the manager.
        that.pcStateManager.settingObjectField(that, pcInheritedFieldCount + 2, that.columnsWidth, columnsWidth, 0);
    }

	// Generated
    private static final boolean pcGetdefaultReport(Report that) {
        // Unmanaged instances read the flag directly.
        if (that.pcStateManager == null) {
            return that.defaultReport;
        }
        // Offset 3 must match the defaultReport case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 3);
        return that.defaultReport;
    }

	// Generated
    private static final void pcSetdefaultReport(Report that, boolean defaultReport) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.defaultReport = defaultReport;
            return;
        }
        // Booleans use the typed setting call, so no boxing takes place.
        that.pcStateManager.settingBooleanField(that, pcInheritedFieldCount + 3, that.defaultReport, defaultReport, 0);
    }

	// Generated
    private static final String pcGetdescription(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.description;
        }
        // Offset 4 must match the description case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 4);
        return that.description;
    }

	// Generated
    private static final void pcSetdescription(Report that, String description) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.description = description;
            return;
        }
        // The old and new strings go to the manager.
        that.pcStateManager.settingStringField(that, pcInheritedFieldCount + 4, that.description, description, 0);
    }

	// Generated
    private static final String pcGetdisplayType(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.displayType;
        }
        // Offset 5 must match the displayType case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 5);
        return that.displayType;
    }

	// Generated
    private static final void pcSetdisplayType(Report that, String displayType) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.displayType = displayType;
            return;
        }
        // The old and new strings go to the manager.
        that.pcStateManager.settingStringField(that, pcInheritedFieldCount + 5, that.displayType, displayType, 0);
    }

	// Generated
    private static final String pcGetexportType(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.exportType;
        }
        // Offset 6 must match the exportType case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 6);
        return that.exportType;
    }

	// Generated
    private static final void pcSetexportType(Report that, String exportType) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.exportType = exportType;
            return;
        }
        // The old and new strings go to the manager.
        that.pcStateManager.settingStringField(that, pcInheritedFieldCount + 6, that.exportType, exportType, 0);
    }

	// Generated
    private static final FilterCriteria pcGetfilterCriteria(Report that) {
        // Unmanaged instances read the filter directly.
        if (that.pcStateManager == null) {
            return that.filterCriteria;
        }
        // Offset 7 must match the filterCriteria case, so a managed report can load its related
        // filter before it is returned.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 7);
        return that.filterCriteria;
    }

	// Generated
    private static final void pcSetfilterCriteria(Report that, FilterCriteria filterCriteria) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.filterCriteria = filterCriteria;
            return;
        }
        // The old and new filters go to the manager, which sees the relation change.
        that.pcStateManager.settingObjectField(that, pcInheritedFieldCount + 7, that.filterCriteria, filterCriteria, 0);
    }

	// Generated
    private static final List pcGetgroupColumns(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.groupColumns;
        }
        // Offset 8 must match the groupColumns case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 8);
        return that.groupColumns;
    }

	// Generated
    private static final void pcSetgroupColumns(Report that, List groupColumns) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.groupColumns = groupColumns;
            return;
        }
        // The old and new lists go to the manager.
        that.pcStateManager.settingObjectField(that, pcInheritedFieldCount + 8, that.groupColumns, groupColumns, 0);
    }

	// Generated
    private static final Date pcGetlastModified(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.lastModified;
        }
        // Offset 9 must match the lastModified case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 9);
        return that.lastModified;
    }

	// Generated
    private static final void pcSetlastModified(Report that, Date lastModified) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.lastModified = lastModified;
            return;
        }
        // Dates are passed as object fields, with old and new values.
        that.pcStateManager.settingObjectField(that, pcInheritedFieldCount + 9, that.lastModified, lastModified, 0);
    }

	// Generated
    private static final String pcGetname(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.name;
        }
        // Offset 10 must match the name case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 10);
        return that.name;
    }

	// Generated
    private static final void pcSetname(Report that, String name) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.name = name;
            return;
        }
        // The old and new names go to the manager.
        that.pcStateManager.settingStringField(that, pcInheritedFieldCount + 10, that.name, name, 0);
    }

	// Generated
    private static final String pcGetpath(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.path;
        }
        // Offset 11 must match the path case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 11);
        return that.path;
    }

	// Generated
    private static final void pcSetpath(Report that, String path) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.path = path;
            return;
        }
        // The old and new paths go to the manager.
        that.pcStateManager.settingStringField(that, pcInheritedFieldCount + 11, that.path, path, 0);
    }

	// Generated
    private static final boolean pcGetseparatePage(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.separatePage;
        }
        // Offset 12 must match the separatePage case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 12);
        return that.separatePage;
    }

	// Generated
    private static final void pcSetseparatePage(Report that, boolean separatePage) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.separatePage = separatePage;
            return;
        }
        // Typed boolean call with old and new values.
        that.pcStateManager.settingBooleanField(that, pcInheritedFieldCount + 12, that.separatePage, separatePage, 0);
    }

	// Generated
    private static final List pcGetsortColumns(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.sortColumns;
        }
        // Offset 13 must match the sortColumns case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 13);
        return that.sortColumns;
    }

	// Generated
    private static final void pcSetsortColumns(Report that, List sortColumns) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.sortColumns = sortColumns;
            return;
        }
        // The old and new lists go to the manager.
        that.pcStateManager.settingObjectField(that, pcInheritedFieldCount + 13, that.sortColumns, sortColumns, 0);
    }

	// Generated
    private static final List pcGettotalColumns(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.totalColumns;
        }
        // Offset 14 must match the totalColumns case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 14);
        return that.totalColumns;
    }

	// Generated
    private static final void pcSettotalColumns(Report that, List totalColumns) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.totalColumns = totalColumns;
            return;
        }
        // The old and new lists go to the manager.
        that.pcStateManager.settingObjectField(that, pcInheritedFieldCount + 14, that.totalColumns, totalColumns, 0);
    }

	// Generated
    private static final String pcGettype(Report that) {
        // Unmanaged instances read directly.
        if (that.pcStateManager == null) {
            return that.type;
        }
        // Offset 15 is the last local slot and must match the type case.
        that.pcStateManager.accessingField(pcInheritedFieldCount + 15);
        return that.type;
    }

	// Generated
    private static final void pcSettype(Report that, String type) {
        // Unmanaged instances assign directly.
        if (that.pcStateManager == null) {
            that.type = type;
            return;
        }
        // The old and new strings go to the manager.
        that.pcStateManager.settingStringField(that, pcInheritedFieldCount + 15, that.type, type, 0);
    }

	// Generated
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The serializing flag is read before the fields are written, so the later step acts on
        // the state that held when writing began.
        boolean serializing = this.pcSerializing();
        out.defaultWriteObject();
        if (serializing) {
            // Detached state is cleared only after the fields are written and only when
            // pcSerializing returned true.
            this.pcSetDetachedState(null);
        }
    }

	// Generated
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The instance is marked as deserialized before its fields are read back from the stream.
        this.pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        in.defaultReadObject();
    }

}
