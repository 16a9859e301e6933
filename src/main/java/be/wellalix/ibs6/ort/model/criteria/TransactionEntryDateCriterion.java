/*
 * Restricts a relative-date criterion to the transaction entry date and widens its query so that
 * rows with no entry date are matched on the statement book date under the same condition. It adds
 * no persistent fields, so its OpenJPA plumbing rejects every field index at or above the
 * inherited count and passes lower ones to RelativeDateCriterion. getQueryClause and getParameters
 * are paired: the clause holds two alternatives, and the parameter list repeats the inherited
 * parameters once for each.
 */
package be.wellalix.ibs6.ort.model.criteria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

@Entity
@DiscriminatorValue(value = "TRANSACTIONENTRYDATE")
public class TransactionEntryDateCriterion extends RelativeDateCriterion implements PersistenceCapable {
    private static final long serialVersionUID = -8818309498979423247L;

    // OpenJPA enhancement metadata
    private static int pcInheritedFieldCount = RelativeDateCriterion.pcGetManagedFieldCount();
    private static String[] pcFieldNames;
    private static Class[] pcFieldTypes;
    private static byte[] pcFieldFlags;
    private static Class pcPCSuperclass = RelativeDateCriterion.class;
    protected transient boolean pcVersionInit;

    static {
        // Empty arrays: no fields of its own are registered.
        pcFieldNames = new String[0];
        pcFieldTypes = new Class[0];
        pcFieldFlags = new byte[0];
        PCRegistry.register(TransactionEntryDateCriterion.class,
                pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "TransactionEntryDateCriterion",
                new TransactionEntryDateCriterion());
    }

    public TransactionEntryDateCriterion() {
        super();
        // Assigned directly because the overridden setEntityAttribute below checks its argument
        // but stores nothing.
        entityAttribute = EntityAttribute.TRANSACTION_ENTRYDATE;
    }

    @Override
    public void setEntityAttribute(EntityAttribute entityAttribute) {
        // Any attribute other than TRANSACTION_ENTRYDATE throws. The accepted value leaves the
        // field as the constructor set it.
        if (EntityAttribute.TRANSACTION_ENTRYDATE != entityAttribute) {
            throw new RuntimeException(
                    "TransactionEntryDateCriterion must have the EntityAttribute TRANSACTION_ENTRYDATE");
        }
    }

    @Override
    public String getQueryClause() {
        // Falls back to the statement book date when the entry date is missing
        StringBuilder sb = new StringBuilder();
        // The result has the form "(inherited clause) OR (entry-date subject IS NULL predicate AND
        // book-date subject condition predicate)". The second half reuses this criterion's
        // condition, so both halves compare against values of the same shape.
        sb.append("(").append(super.getQueryClause()).append(") OR (").append(
                EntityAttribute.TRANSACTION_ENTRYDATE.getQueryClauseSubject()).append(" ").append(
                ConditionalOperator.IS_NULL.getQueryClausePredicate()).append(" AND ").append(
                EntityAttribute.STATEMENT_BOOKDATE.getQueryClauseSubject()).append(" ").append(
                pcGetcondition(this).getQueryClausePredicate()).append(")");

        return sb.toString();
    }

    @Override
    public List<Object> getParameters() {
        // Both alternatives of the query clause take the same parameters
        List<Object> parameters = new ArrayList<Object>();
        List<Object> values = super.getParameters();
        parameters.addAll(values);
        // Added twice in the same order. If the inherited list is [a, b], the result is [a, b, a,
        // b], matching the placeholders of the first alternative and then the second.
        parameters.addAll(values);
        return parameters;
    }

    @Override
    public int pcGetEnhancementContractVersion() {
        return 2;
    }

    @Override
    protected void pcClearFields() {
        super.pcClearFields();
    }

    @Override
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, Object objectId, boolean clearFields) {
        TransactionEntryDateCriterion criterion = new TransactionEntryDateCriterion();
        if (clearFields) {
            criterion.pcClearFields();
        }
        criterion.pcStateManager = pcStateManager;
        criterion.pcCopyKeyFieldsFromObjectId(objectId);
        return criterion;
    }

    @Override
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, boolean clearFields) {
        TransactionEntryDateCriterion criterion = new TransactionEntryDateCriterion();
        if (clearFields) {
            criterion.pcClearFields();
        }
        criterion.pcStateManager = pcStateManager;
        return criterion;
    }

    protected static int pcGetManagedFieldCount() {
        // Adds zero, so absolute indices of this class end where those of RelativeDateCriterion
        // end.
        return 0 + RelativeDateCriterion.pcGetManagedFieldCount();
    }

    @Override
    public void pcReplaceField(int fieldIndex) {
        // With no own fields, every index at or above the inherited count is invalid and throws.
        if (fieldIndex - pcInheritedFieldCount < 0) {
            super.pcReplaceField(fieldIndex);
            return;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void pcReplaceFields(int[] fieldIndices) {
        for (int i = 0; i < fieldIndices.length; i++) {
            pcReplaceField(fieldIndices[i]);
        }
    }

    @Override
    public void pcProvideField(int fieldIndex) {
        if (fieldIndex - pcInheritedFieldCount < 0) {
            super.pcProvideField(fieldIndex);
            return;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void pcProvideFields(int[] fieldIndices) {
        for (int i = 0; i < fieldIndices.length; i++) {
            pcProvideField(fieldIndices[i]);
        }
    }

    protected void pcCopyField(TransactionEntryDateCriterion criterion, int fieldIndex) {
        if (fieldIndex - pcInheritedFieldCount < 0) {
            super.pcCopyField(criterion, fieldIndex);
            return;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void pcCopyFields(Object other, int[] fieldIndices) {
        TransactionEntryDateCriterion criterion = (TransactionEntryDateCriterion) other;
        // Both instances must share one non-null state manager. A mismatch throws
        // IllegalArgumentException and a shared null throws IllegalStateException.
        if (criterion.pcStateManager != pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < fieldIndices.length; i++) {
            pcCopyField(criterion, fieldIndices[i]);
        }
    }

    @Override
    public Class pcGetIDOwningClass() {
        return TransactionEntryDateCriterion.class;
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        // Captured before the default write. The detached state is cleared only afterwards, and
        // only if pcSerializing reported true.
        boolean pcSerializing = pcSerializing();
        stream.defaultWriteObject();
        if (pcSerializing) {
            pcSetDetachedState(null);
        }
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Marks the instance as deserialized before its inherited fields are read back.
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        stream.defaultReadObject();
    }
}
